/*
 * Wraps a styled text span as a list item of type TYPE_TEXT_PART.
 */
package com.cynefen.dto.group;

import android.text.Spanned;

public class GroupPostTextData implements GroupPostData {
    public Spanned data;

    public GroupPostTextData(Spanned data) {
        this.data = data;
    }

    @Override
    public int getDataType() {
        return GroupPostData.TYPE_TEXT_PART;
    }
}
