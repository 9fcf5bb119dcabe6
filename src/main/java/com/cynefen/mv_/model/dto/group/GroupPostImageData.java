/*
 * Image-type list item that wraps one Image in a public field.
 */
package com.cynefen.mv_.model.dto.group;

import com.cynefen.data.common.Image;

public class GroupPostImageData implements GroupPostData {

	public Image data;
	
	public GroupPostImageData(Image data) {
		super();
		this.data = data;
	}

	@Override
	public int getDataType() {
		return TYPE_IMAGE_PART;
	}

}
