/*
 * Wraps one Image as a list item of type TYPE_IMAGE_PART.
 */
package com.cynefen.dto.group;

import com.cynefen.dto.common.Image;

public class GroupPostImageData implements GroupPostData {
    public Image data;

    public GroupPostImageData(Image data) {
        this.data = data;
    }

    @Override
    public int getDataType() {
        return GroupPostData.TYPE_IMAGE_PART;
    }
}
