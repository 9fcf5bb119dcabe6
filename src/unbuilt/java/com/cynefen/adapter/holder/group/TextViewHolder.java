/*
 * Shows a text item's content in a text view whose links react to taps.
 */
package com.cynefen.adapter.holder.group;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostTextData;

public class TextViewHolder extends GroupPostDataViewHolder {

    public TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.tv_text);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void bindData(GroupPostData data) {
        GroupPostTextData textData = (GroupPostTextData) data;
        textView.setText(textData.data);
        // The movement method is set on every bind, after the text. QuoteViewHolder sets the same
        // method once in its constructor.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
