/*
 * Shows the three totals at the end of a post: the comment, like and read counts. Each count is
 * formatted by a different GroupCountHelper method (compact, short and plain). bind casts its data
 * to GroupPostEndData, and release has nothing to free.
 */
package com.cynefen.adapter.holder;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.cynefen.R;
import com.cynefen.dto.group.GroupPostData;
import com.cynefen.dto.group.GroupPostEndData;
import com.cynefen.helper.group.GroupCountHelper;

public class GroupPostEndHolder extends GroupPostViewHolder {
    private final AppCompatTextView commentCountView;
    private final AppCompatTextView likeCountView;
    private final AppCompatTextView readCountView;

    public GroupPostEndHolder(View itemView) {
        super(itemView);
        commentCountView = (AppCompatTextView) itemView.findViewById(R.id.textview_group_post_end_comment_count);
        likeCountView = (AppCompatTextView) itemView.findViewById(R.id.textview_group_post_end_like_count);
        readCountView = (AppCompatTextView) itemView.findViewById(R.id.textview_group_post_end_read_count);
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(GroupPostData groupPostData) {
        GroupPostEndData endData = (GroupPostEndData) groupPostData;
        String commentCount = GroupCountHelper.formatCountCompact(endData.getCommentCount());
        // TextUtils.isEmpty is true for null as well as for an empty string, so a formatter
        // returning either makes the view show "0" instead of a blank.
        commentCount = TextUtils.isEmpty(commentCount) ? "0" : commentCount;
        commentCountView.setText(commentCount);
        String likeCount = GroupCountHelper.formatCountShort(endData.getLikeCount());
        likeCount = TextUtils.isEmpty(likeCount) ? "0" : likeCount;
        likeCountView.setText(likeCount);
        String readCount = GroupCountHelper.formatCount(endData.getReadCount());
        readCount = TextUtils.isEmpty(readCount) ? "0" : readCount;
        readCountView.setText(readCount);
    }


}
