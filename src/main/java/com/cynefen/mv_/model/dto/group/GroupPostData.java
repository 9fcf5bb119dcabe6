/*
 * Common type for the items of a post view list. Each implementation returns one of these
 * constants from getDataType, so callers can tell the item kinds apart by an int.
 */
package com.cynefen.mv_.model.dto.group;

public interface GroupPostData {
	public static final int TYPE_AUTHOR_PART = 0xD5;
	/**
	 * 主体部分中每一段为一个
	 */
	public static final int TYPE_TEXT_PART = 0x213;
	public static final int TYPE_QUOTE_PART = 0x5317B;
	/**
	 * 图片选项
	 */
	public static final int TYPE_IMAGE_PART = 0x5BE;
	/**
	 * GroupPostComment returns this type or TYPE_COMMENT_WITH_IMAGE, depending on whether it has
	 * images.
	 */
	public static final int TYPE_COMMENT_WITHOUT_IMAGE = 0x15B;

	public static final int TYPE_COMMENT_WITH_IMAGE = 0x30;

	public static final int TYPE_TITLE_PART = 0x340DD;

	public static final int TYPE_POST_END = 0xD214;

	public static final int TYPE_RECOMMEND_POST = 0xFAF9;

	public static final int TYPE_LOAD_MORE_COMMENT = 0xAFC20;

	public static final int TYPE_LOAD_EARLIER_COMMENT = 0x5D5E;

	public static final int TYPE_OPERATION_BAR = 0x155;

	public int getDataType();
}
