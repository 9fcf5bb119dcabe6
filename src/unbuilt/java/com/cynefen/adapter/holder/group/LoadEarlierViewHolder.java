/*
 * Row that shows, as text, the state of loading earlier comments. Taps on the whole row go to the
 * actions view through LoadEarlierClickListener.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.group.view.GroupPostActionsView;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostLoadEarlierCommentData;

public class LoadEarlierViewHolder extends GroupPostDataViewHolder {

    GroupPostActionsView listener;
    public TextView titleView;

    public LoadEarlierViewHolder(View itemView, GroupPostActionsView listener) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        this.listener = listener;
        // The click listener is attached once here, so it stays in place across rebinds.
        itemView.setOnClickListener(new LoadEarlierClickListener(this));
    }

    @Override
    public void bindData(GroupPostData data) {
        GroupPostLoadEarlierCommentData loadData = (GroupPostLoadEarlierCommentData) data;

        // Status 0 shows the loading text, 1 invites viewing earlier comments, and 2 says none
        // remain. Any other value leaves the text from the previous bind.
        switch (loadData.getStatus()) {
            case 0:
                // Strings are read through the application instance rather than the item view's
                // context.
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_loading));
                break;
            case 1:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_view_earlier_comment));
                break;
            case 2:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_no_more_earlier_comment));
                break;
        }
    }

    @Override
    public void recycle() {

    }
}
