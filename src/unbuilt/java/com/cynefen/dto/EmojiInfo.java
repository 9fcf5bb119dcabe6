/*
 * A BaseValue response carrying the list of Emoji entries.
 */
package com.cynefen.dto;

import com.cynefen.dto.api.BaseValue;

import java.util.List;

public class EmojiInfo extends BaseValue{
    public List<Emoji> emoji;
}
