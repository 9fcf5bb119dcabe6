/*
 * Lists the kinds of group content (post, group, comment), each holding the string resource id
 * used as its label.
 */
package com.cynefen.common;

import com.cynefen.R;

public enum GroupPostType {
    POST(R.string.text_group_post), GROUP(R.string.text_group), COMMENT(R.string.text_group_post_comment);

    private int textRes;

    GroupPostType(int textRes) {
        this.textRes = textRes;
    }

    public int getTextRes() {
        return textRes;
    }
}
