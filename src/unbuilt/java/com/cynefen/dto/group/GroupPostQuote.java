/*
 * Wraps styled quote text as a list item of type TYPE_QUOTE_PART.
 */
package com.cynefen.dto.group;

import android.text.Spanned;

public class GroupPostQuote implements GroupPostData {
    public Spanned quote;

    public GroupPostQuote(Spanned quote) {
        this.quote = quote;
    }

    @Override
    public int getDataType() {
        return GroupPostData.TYPE_QUOTE_PART;
    }
}
