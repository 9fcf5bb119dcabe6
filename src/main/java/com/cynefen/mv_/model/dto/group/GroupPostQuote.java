/*
 * Quote-type list item that wraps its text as a CharSequence.
 */
package com.cynefen.mv_.model.dto.group;

public class GroupPostQuote implements GroupPostData {

	public CharSequence quote;

	public GroupPostQuote(CharSequence quote) {
		super();
		this.quote = quote;
	}

	@Override
	public int getDataType() {
		return TYPE_QUOTE_PART;
	}

}
