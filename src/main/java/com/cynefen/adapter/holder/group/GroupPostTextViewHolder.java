/*
 * Row that shows one text block of a post detail, taken from a GroupPostTextData item, with
 * tappable links.
 */
package com.cynefen.adapter.holder.group;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostTextData;

public class GroupPostTextViewHolder extends GroupPostViewHolder {

    public TextView textView;

    public GroupPostTextViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(GroupPostData data) {
        GroupPostTextData textData = (GroupPostTextData) data;
        textView.setText(textData.data);
        // The movement method is set on each bind, after the text, so link spans in the text
        // respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
