/*
 * Shows a plain text block and can re-render emoji in it. setItem sets the text from
 * GroupPostTextData, and onEvent passes a received String, together with the text view, to
 * EmojiHelper.invalidateView.
 */
package com.cynefen.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.group.GroupPostData;
import com.cynefen.dto.group.GroupPostTextData;
import com.cynefen.text.EmojiHelper;

import de.greenrobot.event.EventBus;

public class GroupPostTextHolder extends GroupPostViewHolder {
    public TextView textView;


    public GroupPostTextHolder(View itemView) {
        super(itemView);
        EventBus.a().a(this);
        textView = (TextView) itemView.findViewById(R.id.text);
    }

    @Override
    public void release() {
        EventBus.a().c(this);
    }

    @Override
    public void setItem(GroupPostData item) {
        // Any item that is not a GroupPostTextData throws ClassCastException.
        GroupPostTextData dataItem = (GroupPostTextData) item;
        textView.setText(dataItem.data);
    }

    public void onEvent(String text) {
        EmojiHelper.invalidateView(text, textView);
    }
}
