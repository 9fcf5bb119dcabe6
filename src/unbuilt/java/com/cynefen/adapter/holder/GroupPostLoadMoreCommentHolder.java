/*
 * Shows the load-more-comments footer. setItem keeps the item and switches between the progress
 * bar, nothing, and a retry message according to the item's status.
 */
package com.cynefen.adapter.holder;

import android.view.View;
import android.widget.TextView;

import carbon.widget.ProgressBar;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.dto.group.GroupPostData;
import com.cynefen.dto.group.GroupPostLoadMoreCommentData;
import com.cynefen.mvp.presenter.group.GroupPostPresenter;

public class GroupPostLoadMoreCommentHolder extends GroupPostViewHolder{
    public TextView statusText;
    public ProgressBar progressBar;
    private GroupPostLoadMoreCommentData commentData;
    private GroupPostPresenter presenter;

    public GroupPostLoadMoreCommentHolder(View itemView, GroupPostPresenter presenter) {
        super(itemView);
        statusText = (TextView) itemView.findViewById(R.id.more);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        this.presenter = presenter;
    }

    @Override
    public void setItem(GroupPostData item) {
        // The item must be a GroupPostLoadMoreCommentData; any other type throws
        // ClassCastException. It stays in commentData after the call.
        commentData = (GroupPostLoadMoreCommentData) item;
        final int status = commentData.getStatus();
        // status: 0 = loading, 1 = completed, 2 = error
        switch (status) {
            // Example: status 2 sets the click_to_retry text, shows it and hides the bar. Status 0
            // hides the text and shows the bar. Status 1 hides both. Any other value changes
            // nothing.
            case 0:
                statusText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                statusText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case 2:
                statusText.setText(CyneFenApplication.getInstance().getString(R.string.click_to_retry));
                statusText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void release() {

    }
}
