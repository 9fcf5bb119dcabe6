/*
 * Shows a title item's text. The bound data must be GroupPostTitleData, or the cast throws.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostTitleData;

public class TitleViewHolder extends GroupPostDataViewHolder {

    public TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void bindData(GroupPostData data) {
        GroupPostTitleData titleData = (GroupPostTitleData) data;
        titleView.setText(titleData.data);
    }
}
