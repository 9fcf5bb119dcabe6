package com.cynefen.mv_.model.dto;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * 表情信息
 */
public class EmojiInfo extends BaseValue{
	
	/**表情列表*/
    public List<Emoji> emoji;
}
