/*
 * Shows the quote of a reply item in a text view.
 */
package com.cynefen.adapter.holder.group;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostQuote;

public class QuoteViewHolder extends GroupPostDataViewHolder {

    TextView quoteView;

    public QuoteViewHolder(View itemView) {
        super(itemView);
        quoteView = (TextView) itemView.findViewById(R.id.tv_reply_quote);
        // LinkMovementMethod makes link spans in the quote text respond to taps. It is set once
        // because the view is reused across binds.
        quoteView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void recycle() {

    }

    @Override
    public void bindData(GroupPostData data) {
        GroupPostQuote reply = (GroupPostQuote) data;
        quoteView.setText(reply.quote);
    }


}
