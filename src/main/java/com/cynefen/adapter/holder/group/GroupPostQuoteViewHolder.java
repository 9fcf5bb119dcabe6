/*
 * Row that shows a reply quote from a GroupPostQuote item as text whose links can be tapped.
 */
package com.cynefen.adapter.holder.group;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostQuote;

public class GroupPostQuoteViewHolder extends GroupPostViewHolder {

    TextView quoteView;

    public GroupPostQuoteViewHolder(View itemView) {
        super(itemView);
        quoteView = (TextView) itemView.findViewById(R.id.tv_reply_quote);
        // LinkMovementMethod is set once here so link spans in the quote respond to taps; without
        // it they would show but not react.
        quoteView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(GroupPostData data) {
        GroupPostQuote quote = (GroupPostQuote) data;
        quoteView.setText(quote.quote);
    }
}
