/*
 * Binds one comment on a group post into a list row: avatar, name, relative time, like count and
 * icon, HTML body and an optional quoted reply. bind stores the comment in currentComment, and
 * each click and long-press listener set up in the constructor reads that field only when it
 * fires, so a recycled holder acts on the comment it last showed. Reply taps go to a
 * GroupPostCommentPresenter built from this holder and the detail view. Long-presses on the row or
 * on the body open the comment through the GroupDetailView listener, but only for the signed-in
 * user's own comments.
 */
package com.cynefen.adapter.holder.group;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.group.CountFormatter;
import com.cynefen.group.GroupPostHelper;
import com.cynefen.group.SpannableTagHandler;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.group.contract.GroupPostDetailView;
import com.cynefen.mv_.group.presenter.GroupPostCommentPresenter;
import com.cynefen.mv_.group.ui.GroupDetailView;
import com.cynefen.mv_.group.ui.GroupImageView;
import com.cynefen.text2.SafeUrlSpan;
import com.cynefen.utils.DateUtils;

import java.util.Map;

public class GroupPostCommentViewHolder extends GroupPostViewHolder implements GroupImageView {
    /**
     * One tag handler is shared by every instance of this holder and is reused for both the body
     * HTML and the quote HTML.
     */
    private static SpannableTagHandler richTextHandler = new SpannableTagHandler();
    public ImageView avatarView;
    public TextView nameView;
    public TextView timeView;
    public TextView quoteView;
    public View quoteContainer;
    public ExpandableTextView contentView;
    public TextView commentView;
    public TextView likeView;
    private String postId;
    private GroupDetailView commentListener;
    private String currentUid;
    /**
     * Written only by bind and read by the listeners; before the first bind it is null, so a tap
     * or long-press at that point would throw.
     */
    private GroupPostComment currentComment;
    private final Map<Object, Integer> imageIndexes;
    private com.cynefen.mv_.group.contract.GroupImageView presenter;

    public GroupPostCommentViewHolder(String postId, View itemView, final Map<Object, Integer> imageIndexes, GroupDetailView commentListener, GroupPostDetailView detailView) {
        super(itemView);
        this.postId = postId;
        this.commentListener = commentListener;
        // The signed-in user's id is read once here, so the ownership checks in the long-press
        // listeners compare against the user known when the holder was built, not when the press
        // happens.
        currentUid = CynefenApplication.getInstance().getLogicHelper().getProfileStore().getUser().getUid();
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        quoteView = (TextView) itemView.findViewById(R.id.tv_reply_quote);
        quoteView.setMovementMethod(LinkMovementMethod.getInstance());
        quoteContainer = itemView.findViewById(R.id.fl_reply_quote_container);
        contentView = (ExpandableTextView) itemView.findViewById(R.id.tv_content);
        commentView = (TextView) itemView.findViewById(R.id.tv_comment);
        likeView = (TextView) itemView.findViewById(R.id.tv_like);
        this.imageIndexes = imageIndexes;
        presenter = new GroupPostCommentPresenter(this, detailView);
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postId comes from the constructor, so it is the same for every comment this
                // holder shows.
                presenter.reply(GroupPostCommentViewHolder.this.postId, currentComment);
            }
        });
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteComment(currentComment.getId());
            }
        });
        // Returning true consumes the long-press only for the viewer's own comment; for anyone
        // else's comment it returns false, showComment is not called, and the event is left to
        // other handlers.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (currentComment.getCommenter().getUid().equals(currentUid)) {
                    commentListener.showComment(currentComment);
                    return true;
                }
                return false;
            }
        });
        // Same ownership check as the row, attached to the body view as well so a long-press on
        // the text behaves like one on the rest of the row.
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (currentComment.getCommenter().getUid().equals(currentUid)) {
                    commentListener.showComment(currentComment);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void loadImage(int index, ImageView iv) {
    }

    @Override
    public void clearImages() {
    }

    @Override
    public void loadUrl(String url) {
        currentComment = GroupPostHelper.toggleLike(currentComment);
        commentListener.showMessage(currentComment.getId());
    }


    @Override
    public void release() {

    }

    @Override
    public void bind(GroupPostData data) {
        // The cast assumes only GroupPostComment items are bound here; any other GroupPostData
        // type throws ClassCastException.
        this.currentComment = (GroupPostComment) data;
        SocialProfile commenter = currentComment.getCommenter();
        ImageLoader.loadImage(commenter.getAvatar()).placeholder(commenter.getAvatarRes()).error(commenter.getAvatarRes()).into(avatarView);
        nameView.setText(commenter.getName());
        timeView.setText(DateUtils.formatSmart(currentComment.getCreatedAt()));
        likeView.setText(CountFormatter.formatCountShort(currentComment.getLikeCount()));
        // Both branches clear the compound drawables before setting the left icon, liked comments
        // getting the like icon and others the unlike icon, so a recycled row does not keep the
        // previous comment's state.
        if (currentComment.isLiked()) {
            likeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_comment_list_like, 0, 0, 0);
        } else {
            likeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_list_unlike, 0, 0, 0);
        }
        contentView.setText(SafeUrlSpan.fromHtml(currentComment.getEscapedDetail(), null, richTextHandler));
        // Visibility is decided by the escaped digest: a null or empty digest hides the body view,
        // otherwise it is shown.
        if (TextUtils.isEmpty(currentComment.getEscapedDigestForDetail())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        // Only a null quote hides the container; an empty string still shows it, with empty text.
        if (currentComment.getEscapedReplyQuote() != null) {
            quoteView.setText(SafeUrlSpan.fromHtml(currentComment.getEscapedReplyQuote(), null, richTextHandler));
            quoteContainer.setVisibility(View.VISIBLE);
        } else {
            quoteContainer.setVisibility(View.GONE);
        }
    }

}
