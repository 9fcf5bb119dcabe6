/*
 * Fills the closing row of a post detail with its comment, like and read counts, taken from a
 * GroupPostEndData item and written into three text views looked up once in the constructor.
 */
package com.cynefen.adapter.holder.group;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.cynefen.R;
import com.cynefen.group.CountFormatter;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.model.dto.group.GroupPostEndData;

public class GroupPostEndViewHolder extends GroupPostViewHolder {

    private final AppCompatTextView commentCountView;

    private final AppCompatTextView likeCountView;

    private final AppCompatTextView readCountView;

    public GroupPostEndViewHolder(View itemView) {
        super(itemView);
        commentCountView = (AppCompatTextView) itemView.findViewById(R.id.tv_comment_count);
        likeCountView = (AppCompatTextView) itemView.findViewById(R.id.tv_like_count);
        readCountView = (AppCompatTextView) itemView.findViewById(R.id.tv_read_count);
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(GroupPostData data) {
        GroupPostEndData d = ((GroupPostEndData) data);
        // Each count goes through a different CountFormatter method (compact, short, plain), so
        // the three numbers may be abbreviated in different ways.
        String commentCount = CountFormatter.formatCountCompact(d.getCommentCount());
        // TextUtils.isEmpty is true for both null and an empty string, so whenever a formatter
        // returns either, the view shows "0" instead of a blank.
        commentCount = TextUtils.isEmpty(commentCount) ? "0" : commentCount;
        commentCountView.setText(commentCount);
        String likeCount = CountFormatter.formatCountShort(d.getLikeCount());
        likeCount = TextUtils.isEmpty(likeCount) ? "0" : likeCount;
        likeCountView.setText(likeCount);
        String readCount = CountFormatter.formatCount(d.getReadCount());
        readCount = TextUtils.isEmpty(readCount) ? "0" : readCount;
        readCountView.setText(readCount);
    }

}
