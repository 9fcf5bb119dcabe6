/*
 * Footer row that shows the loading state of comments through a progress bar and a title text,
 * chosen from the status of a GroupPostLoadMoreCommentData item.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.TextView;

import carbon.widget.ProgressBar;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostLoadMoreCommentData;
import com.cynefen.mv_.group.contract.GroupPostDetailView;

public class GroupPostLoadMoreViewHolder extends GroupPostViewHolder {

    public TextView titleView;
    public ProgressBar progressBar;
    /**
     * Holds the item last bound; only bind writes it.
     */
    private GroupPostLoadMoreCommentData loadMoreData;
    private GroupPostDetailView presenter;

    public GroupPostLoadMoreViewHolder(View itemView, GroupPostDetailView presenter) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        this.presenter = presenter;
    }

    @Override
    public void bind(GroupPostData data) {
        loadMoreData = (GroupPostLoadMoreCommentData) data;
        int status = loadMoreData.getStatus();
        // Status 0 shows only the spinner, 1 hides both views, 2 hides the spinner and shows the
        // no-comment text. The text is set only in case 2, and any other status leaves the
        // visibilities as the previous bind left them.
        switch (status) {
            case 0:
                titleView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                titleView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case 2:
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_load_no_comment));
                titleView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void release() {

    }
}
