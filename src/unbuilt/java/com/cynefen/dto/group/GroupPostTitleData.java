/*
 * Wraps a plain title string as a list item of type TYPE_TITLE_PART.
 */
package com.cynefen.dto.group;

public class GroupPostTitleData implements GroupPostData {

    public String data;
    public GroupPostTitleData(String data) {
        this.data = data;
    }

    @Override
    public int getDataType() {
        return GroupPostData.TYPE_TITLE_PART;
    }
}
