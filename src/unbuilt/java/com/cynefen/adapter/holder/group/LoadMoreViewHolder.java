/*
 * Footer row for loading more comments. The status of the bound data decides whether a progress
 * bar, a no-comment message or nothing is visible.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.TextView;

import carbon.widget.ProgressBar;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.group.view.GroupPostActionsView;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostLoadMoreCommentData;

public class LoadMoreViewHolder extends GroupPostDataViewHolder {

    public TextView titleView;
    public ProgressBar progressBar;
    private GroupPostActionsView listener;
    private GroupPostLoadMoreCommentData data;

    public LoadMoreViewHolder(View itemView, GroupPostActionsView listener) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        this.listener = listener;
    }

    @Override
    public void bindData(GroupPostData data) {
        this.data = (GroupPostLoadMoreCommentData) data;
        // Status 0 shows only the spinner, 1 hides both, and 2 shows only the no-comment text. Any
        // other value keeps the visibility set by the previous bind.
        switch (this.data.getStatus()) {
            case 0:
                titleView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                titleView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case 2:
                // The text is set only here, and this is the only case that makes the title
                // visible, so it never shows other text.
                titleView.setText(CynefenApplication.getInstance().getString(R.string.text_load_no_comment));
                titleView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }


    }

    @Override
    public void recycle() {

    }
}
