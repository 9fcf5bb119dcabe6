/*
 * Shows one group post in a list row and routes the row's taps to presenters. The constructor
 * stores the adapter, presenters and image tag, binds the view fields through ButterKnife, and
 * then attaches click, long-click and group-click listeners. These listeners read the post field,
 * which bind replaces each time the row is reused. bind fills the poster name, time, subject,
 * digest, avatar, counts, like icon and group name from a GroupPost.
 */
package com.cynefen.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.GroupPostListAdapter;
import com.cynefen.dto.SocialProfile;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.helper.group.GroupCountHelper;
import com.cynefen.helper.group.GroupPostTagHandler;
import com.cynefen.mvp.presenter.group.FavoriteGroupPostPresenter;
import com.cynefen.mvp.presenter.group.GroupPostListItemPresenter;
import com.cynefen.utils.DateUtils;

public abstract class GroupPostListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Both helpers are static, so one instance serves every row of this class.
     */
    private static final DateUtils dateUtils = DateUtils.getInstance();
    private static final GroupPostTagHandler tagHandler = new GroupPostTagHandler();

    public View container;

    public TextView name;

    public ImageView avatar;

    public TextView time;

    public TextView subject;

    public TextView content;

    public TextView commentCount;

    public TextView likeCount;

    public TextView groupName;

    public View group;

    protected GroupPostListAdapter adapter;

    protected GroupPostListItemPresenter itemPresenter;

    protected FavoriteGroupPostPresenter favoritePresenter;

    protected String imageTag;

    protected GroupPost post;

    public GroupPostListViewHolder(View itemView,
                                   GroupPostListAdapter adapter,
                                   GroupPostListItemPresenter itemPresenter,
                                   FavoriteGroupPostPresenter favoritePresenter,
                                   String imageTag) {
        super(itemView);
        this.adapter = adapter;
        this.itemPresenter = itemPresenter;
        this.favoritePresenter = favoritePresenter;
        this.imageTag = imageTag;
        // This must run before the listeners below are attached, because container and group are
        // dereferenced right after it and are not set anywhere else in the constructor.
        ButterKnife.a(this, itemView);
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // post is read when the tap happens, so a tap before the first bind passes null.
                GroupPostListViewHolder.this.itemPresenter.onPostClick(post);
            }
        });
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // favoritePresenter may be null; in that case the long click does nothing but is
                // still consumed by returning true.
                if (GroupPostListViewHolder.this.favoritePresenter != null) {
                    GroupPostListViewHolder.this.favoritePresenter.onPostChanged(post, e());
                }
                return true;
            }
        });
        group.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GroupPostListViewHolder.this.itemPresenter.onItemClick(e());
            }
        });
    }

    public void bind(GroupPost post) {
        this.post = post;
        // Neither post nor its poster info is null-checked, so both must be present.
        final SocialProfile posterProfile = post.getPosterInfo();
        name.setText(posterProfile.getName());
        time.setText(dateUtils.format2(post.getCreatedAt()));
        subject.setText(post.getSubject());
        // A null digest hides the content line instead of showing empty text. A present digest
        // sets VISIBLE again because a recycled row may have been hidden.
        if(post.getEscapedDigestSpan() != null) {
            content.setText(post.getEscapedDigestSpan());
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
        // The small portrait path is resolved first and then handed to the image loader, along
        // with def_head, imageTag and the avatar view.
        PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(posterProfile.getPortraitSmall()))
                .a(R.drawable.def_head)
                .a(imageTag)
                .a(avatar);
        // Comment counts use the compact format and like counts use the short format.
        commentCount.setText(GroupCountHelper.formatCountCompact(post.getCommentCount()));
        likeCount.setText(GroupCountHelper.formatCountShort(post.getLikeCount()));
        // The left drawable is chosen from isLiked on every bind, so a recycled row does not keep
        // the previous post's icon.
        if(post.isLiked()) {
            likeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_like_enable_s, 0, 0, 0);
        } else {
            likeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_like_disable_s, 0, 0, 0);
        }
        // groupName is cleared when the post has no group, since a recycled row keeps its text.
        if (post.getGroup() != null) {
            groupName.setText(post.getGroup().getName());
        } else {
            groupName.setText("");
        }
    }
}
