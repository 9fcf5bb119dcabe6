/*
 * Shows a title row: the text view with id more is found once, and setItem copies the
 * GroupPostTitleData's data into it.
 */
package com.cynefen.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.group.GroupPostData;
import com.cynefen.dto.group.GroupPostTitleData;

public class GroupPostTitleHolder extends GroupPostViewHolder{
    public TextView titleText;


    public GroupPostTitleHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.more);
    }

    @Override
    public void setItem(GroupPostData item) {
        // Any item that is not a GroupPostTitleData throws ClassCastException here.
        GroupPostTitleData titleData = (GroupPostTitleData) item;
        titleText.setText(titleData.data);
    }

    @Override
    public void release() {

    }
}
