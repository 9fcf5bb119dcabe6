/*
 * Shows the load-earlier-comments row. A tap anywhere on the row asks the presenter to load more
 * comments, and setItem sets the row's text from the item's load status.
 */
package com.cynefen.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.dto.group.GroupPostData;
import com.cynefen.dto.group.GroupPostLoadEarlierCommentData;
import com.cynefen.mvp.presenter.group.GroupPostPresenter;

public class GroupPostLoadEarlierCommentHolder extends GroupPostViewHolder {
    public TextView statusText;
    GroupPostPresenter presenter;

    public GroupPostLoadEarlierCommentHolder(View itemView, final GroupPostPresenter presenter) {
        super(itemView);
        statusText = (TextView) itemView.findViewById(R.id.more);
        this.presenter = presenter;
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener reads the presenter field rather than the constructor parameter, so
                // it uses whichever presenter the holder holds when the tap happens.
                GroupPostLoadEarlierCommentHolder.this.presenter.loadMoreComments();
            }
        });

    }

    @Override
    public void setItem(GroupPostData item) {
        // status: 0 = loading, 1 = completed, 2 = error
        switch (((GroupPostLoadEarlierCommentData) item).getStatus()) {
            case 0:
                statusText.setText(CyneFenApplication.getInstance().getString(R.string.load_status_loading));
                break;
            case 1:
                statusText.setText(CyneFenApplication.getInstance().getString(R.string.load_completed));
                break;
            case 2:
                statusText.setText(CyneFenApplication.getInstance().getString(R.string.load_error));
                break;
        }
    }

    @Override
    public void release() {

    }
}
