/*
 * Text-paragraph list item that holds one CharSequence.
 */
package com.cynefen.mv_.model.dto.group;

public class GroupPostTextData implements GroupPostData {

	public CharSequence data;
	
	public GroupPostTextData(CharSequence data) {
		super();
		this.data = data;
	}

	@Override
	public int getDataType() {
		return TYPE_TEXT_PART;
	}

}
