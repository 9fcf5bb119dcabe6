/*
 * Stateless list item whose only content is the TYPE_OPERATION_BAR code.
 */
package com.cynefen.dto.group;

public class GroupPostOperationStubData implements GroupPostData {
    @Override
    public int getDataType() {
        return TYPE_OPERATION_BAR;
    }
}
