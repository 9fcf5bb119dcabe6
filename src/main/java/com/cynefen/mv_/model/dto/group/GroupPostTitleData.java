/*
 * Title list item that holds the title string.
 */
package com.cynefen.mv_.model.dto.group;

public class GroupPostTitleData implements GroupPostData {

	public String data;

	public GroupPostTitleData(String data) {
		super();
		this.data = data;
	}

	@Override
	public int getDataType() {
		return TYPE_TITLE_PART;
	}

}
