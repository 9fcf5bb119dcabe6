/*
 * Base list row for a group post. It shows the poster's name and avatar, the update time, the
 * subject, the digest, the comment and like counts, and the group label, and it sends taps to the
 * action listener. ButterKnife fills the annotated fields in the constructor before any listener
 * is attached. Listeners are attached once per holder and read the post field that bind sets, so
 * each tap acts on the post bound last.
 */
package com.cynefen.adapter.holder.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupPostAdapter;
import com.cynefen.group.CountFormatter;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.group.contract.GroupPostActionListener;
import com.cynefen.mv_.group.contract.GroupPostListView;
import com.cynefen.utils.DateUtils;

public abstract class GroupPostListViewHolder extends RecyclerView.ViewHolder {

    protected GroupPostAdapter groupAdapter;

    protected GroupPostActionListener clickListener;

    /**
     * May be null; the long-press handler checks for null, while the click handlers use
     * clickListener without a check.
     */
    protected GroupPostListView longClickListener;

    protected GroupPost post;

    /**
     * Tag set on avatar image requests so they can be handled as a group.
     */
    protected String imageTag;

    @BindView(R.id.tv_like_count)
    public TextView likeCount;

    @BindView(R.id.tv_content)
    public TextView content;

    @BindView(R.id.tv_time)
    public TextView time;

    @BindView(R.id.iv_avatar)
    public ImageView avatar;

    @BindView(R.id.ll_container)
    public View container;

    @BindView(R.id.tv_subject)
    public TextView subject;

    @BindView(R.id.tv_name)
    public TextView name;

    @BindView(R.id.ll_group_name)
    public View group;

    @BindView(R.id.tv_group_name)
    public TextView groupName;

    @BindView(R.id.tv_comment_count)
    public TextView commentCount;

    public GroupPostListViewHolder(final View itemView, GroupPostAdapter groupAdapter,
                                   GroupPostActionListener clickListener,
                                   GroupPostListView longClickListener,
                                   String imageTag) {
        super(itemView);

        this.groupAdapter = groupAdapter;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.imageTag = imageTag;
        // Must run before the listener setup below, which dereferences the bound fields.
        ButterKnife.bind(this, itemView);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupPostListViewHolder.this.clickListener.onPostClick(post);
            }
        });
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns true even when no long-click view is set, so every long press is
                // consumed and no click follows it.
                if (GroupPostListViewHolder.this.longClickListener != null) {
                    // Sends the holder's position in the latest layout along with the post.
                    GroupPostListViewHolder.this.longClickListener.showPost(post, getLayoutPosition());
                }
                return true;
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupPostListViewHolder.this.clickListener.onShareClick(post);
            }
        });
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupPostListViewHolder.this.clickListener.onLikeClick(post);
            }
        });
    }

    public void bind(GroupPost post) {
        this.post = post;

        SocialProfile posterInfo = post.getPosterInfo();
        name.setText(posterInfo.getName());
        // Shows the post's update time; longValue requires getUpdatedAt to be non-null.
        time.setText(DateUtils.formatSmart(post.getUpdatedAt().longValue()));
        subject.setText(post.getSubject());

        // 文章摘要内容
        if (post.getEscapedDigestSpan() != null) {
            // The digest span is shown as it is; only a null span hides the view, so an empty span
            // still leaves it visible.
            content.setText(post.getEscapedDigestSpan());
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }

        // 头像
        ImageLoader.loadImage(posterInfo.getAvatar())
                .placeholder(posterInfo.getAvatarRes())
                .error(posterInfo.getAvatarRes())
                .tag(imageTag)
                .into(avatar);

        // 评论和点赞的数据
        commentCount.setText(CountFormatter.formatCountCompact(post.getCommentCount()));
        // The comment count uses the compact format and the like count uses the short format.
        likeCount.setText(CountFormatter.formatCountShort(post.getLikeCount()));
        if (post.isLiked()) {
            likeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_list_like, 0, 0, 0);
        } else {
            likeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_list_unlike, 0, 0, 0);
        }

        // The group label is hidden for posts that have no group.
        if (post.getGroup() != null) {
            groupName.setText(post.getGroup().getName());
            group.setVisibility(View.VISIBLE);
        } else {
            group.setVisibility(View.GONE);
        }
    }
}
