/*
 * Common type for the mixed list items built around a group post; each implementation returns one
 * of these distinct codes from getDataType to say which kind of item it is.
 */
package com.cynefen.dto.group;

public interface GroupPostData {
    int TYPE_TITLE_PART = 213213;
    int TYPE_QUOTE_PART = 340347;
    int TYPE_TEXT_PART = 531;
    int TYPE_IMAGE_PART = 1470;
    int TYPE_AUTHOR_PART = 213;
    int TYPE_OPERATION_BAR = 341;
    int TYPE_COMMENT_WITH_IMAGE = 48;
    int TYPE_COMMENT_WITHOUT_IMAGE = 347;
    int TYPE_LOAD_MORE_COMMENT = 719904;
    int TYPE_LOAD_EARLIER_COMMENT = 23902;
    int TYPE_POST_END = 53780;
	int TYPE_RECOMMEND_POST = 64249;
    int getDataType();
}
