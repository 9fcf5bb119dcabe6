/*
 * Row that shows the title of a post detail, copying GroupPostTitleData.data into a text view with
 * no link handling.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostTitleData;

public class GroupPostTitleViewHolder extends GroupPostViewHolder {

    public TextView titleView;

    public GroupPostTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(GroupPostData data) {
        // The cast throws ClassCastException if any other GroupPostData type is bound to this
        // holder.
        GroupPostTitleData titleData = (GroupPostTitleData) data;
        titleView.setText(titleData.data);
    }
}
