/*
 * Row that reports the state of loading earlier comments as a single title text and, when tapped
 * anywhere, calls loadNewerComments on the GroupPostDetailView passed to the constructor.
 */
package com.cynefen.adapter.holder.group;

import android.view.View;
import android.widget.TextView;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostLoadEarlierCommentData;
import com.cynefen.mv_.group.contract.GroupPostDetailView;

public class GroupPostLoadEarlierViewHolder extends GroupPostViewHolder {
    public TextView titleView;
    private GroupPostDetailView presenter;

    public GroupPostLoadEarlierViewHolder(View itemView, GroupPostDetailView presenter) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        this.presenter = presenter;
        // The tap is accepted in every status, including while loading and after the no-more text
        // is shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupPostLoadEarlierViewHolder.this.presenter.loadNewerComments();
            }
        });
    }

    @Override
    public void bind(GroupPostData data) {
        int status = (((GroupPostLoadEarlierCommentData) data).getStatus());
        // Status 0 shows the loading text, 1 the prompt to view earlier comments, 2 the no-more
        // text. Any other value leaves the text from the previous bind, which on a recycled row
        // may belong to another item.
        switch (status) {
            case 0:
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
    public void release() {

    }
}
