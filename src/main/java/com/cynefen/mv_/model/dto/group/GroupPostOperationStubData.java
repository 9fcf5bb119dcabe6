/*
 * Item with no data that only marks where the operation bar goes in the list.
 */
package com.cynefen.mv_.model.dto.group;

public class GroupPostOperationStubData implements GroupPostData {

	@Override
	public int getDataType() {
		return TYPE_OPERATION_BAR;
	}

}
