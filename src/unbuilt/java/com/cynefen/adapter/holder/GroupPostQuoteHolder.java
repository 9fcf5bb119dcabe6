/*
 * Shows a quote row: the text view is found once in the constructor, and setItem copies the
 * GroupPostQuote's quote into it.
 */
package com.cynefen.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.group.GroupPostData;
import com.cynefen.dto.group.GroupPostQuote;

public class GroupPostQuoteHolder extends GroupPostViewHolder {
    TextView quoteText;


    public GroupPostQuoteHolder(View itemView) {
        super(itemView);
        quoteText = (TextView) itemView.findViewById(R.id.quote_text);
    }



    @Override
    public void setItem(GroupPostData item) {
        // Any item that is not a GroupPostQuote throws ClassCastException here.
        GroupPostQuote quote = (GroupPostQuote) item;
        quoteText.setText(quote.quote);
    }

    @Override
    public void release() {

    }
}
