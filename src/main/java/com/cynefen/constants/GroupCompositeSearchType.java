/*
 * Lists the three sub-searches of the composite group search, each carrying only the string
 * resource id of its label.
 */
package com.cynefen.constants;

import com.cynefen.R;

/**
 * 小组综合搜索的子搜索类型
 */
public enum  GroupCompositeSearchType {
    POST(R.string.group_post),
    GROUP(R.string.group),
    COMMENT(R.string.group_comment);

    GroupCompositeSearchType(int labelRes) {
        this.labelRes = labelRes;
    }

    private int labelRes;

    public int getLabelRes() {
        return labelRes;
    }
}
