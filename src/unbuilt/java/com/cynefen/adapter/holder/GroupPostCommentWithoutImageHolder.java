/*
 * Binds one group post comment into a row of views and routes user actions on it. The constructor
 * finds the child views, reads the signed-in user's uid, registers the holder with EventBus and
 * creates an item presenter around the post presenter. The $1 to $4 listeners read the holder's
 * postId, comment, currentUid, presenter and postView fields, so bind must set comment before any
 * click arrives. bind replaces comment and refreshes every view, and release pairs with the
 * constructor's EventBus registration. showName and showReply swap comment for a like-toggled copy
 * and ask postView to refresh it.
 */
package com.cynefen.adapter.holder;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.dto.SocialProfile;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.dto.group.GroupPostData;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.helper.group.GroupCountHelper;
import com.cynefen.helper.group.GroupPostItemHelper;
import com.cynefen.helper.group.GroupPostTagHandler;
import com.cynefen.mvp.presenter.group.GroupPostCommentListItemPresenter;
import com.cynefen.mvp.presenter.group.GroupPostPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupPostCommentListItemPresenterImpl;
import com.cynefen.mvp.view.group.GroupPostCommentListItemView;
import com.cynefen.mvp.view.group.GroupPostView;
import com.cynefen.text.EmojiHelper;
import com.cynefen.utils.DateUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 小组帖子评论项目ViewHolder
 */
public class GroupPostCommentWithoutImageHolder extends GroupPostViewHolder implements GroupPostCommentListItemView {
    /**
     * Shared by every instance: one date formatter and one Html tag handler serve all comment
     * rows.
     */
    private static DateUtils dateUtils = DateUtils.getInstance();
    private static GroupPostTagHandler tagHandler = new GroupPostTagHandler();
    public ImageView avatarView;
    public TextView nameView;
    public TextView timeView;
    public TextView quoteView;
    public View quoteContainer;
    public ExpandableTextView digestView;
    public TextView replyView;
    public TextView likeView;
    String postId;
    private final Map<Object, Integer> emojiMap;
    String currentUid;
    GroupPostComment comment;
    GroupPostCommentListItemPresenter presenter;
    GroupPostView postView;

    public GroupPostCommentWithoutImageHolder(String postId, final View itemView, final Map<Object, Integer> emojiMap, GroupPostView postView, GroupPostPresenter postPresenter) {
        super(itemView);
        this.postId = postId;
        this.postView = postView;
        // Read once here. The long-press listeners compare each comment's commenter uid against
        // it, so this holder keeps whatever uid was signed in when it was created.
        currentUid = CyneFenApplication.getInstance().getLogicHelper().getUser().getProfile().getUid();
        // Registers this holder so that onEvent(String) receives posted String events; release
        // removes the registration.
        EventBus.a().a(this);
        avatarView = (ImageView) itemView.findViewById(R.id.imageview_group_post_comment_avatar);
        nameView = (TextView) itemView.findViewById(R.id.textview_group_post_comment_name);
        timeView = (TextView) itemView.findViewById(R.id.textview_group_post_comment_time);
        quoteView = (TextView) itemView.findViewById(R.id.textview_group_post_comment_quote);
        quoteContainer = itemView.findViewById(R.id.viewgroup_group_post_comment_quote_container);
        digestView = (ExpandableTextView) itemView.findViewById(R.id.expandabletextview_group_post_comment_digest);
        replyView = (TextView) itemView.findViewById(R.id.textview_group_post_comment_reply);
        likeView = (TextView) itemView.findViewById(R.id.textview_group_post_comment_like);
        this.emojiMap = emojiMap;
        // The item presenter gets this holder as its view, so it can call back the view methods
        // defined below.
        presenter = new GroupPostCommentListItemPresenterImpl(this, postPresenter);
        //点击回复
        replyView.setOnClickListener(new GroupPostCommentWithoutImageHolder$1(this));
        //点赞
        likeView.setOnClickListener(new GroupPostCommentWithoutImageHolder$2(this));
        //长按（仅当本条回复为当前用户所发时处理）
        itemView.setOnLongClickListener(new GroupPostCommentWithoutImageHolder$3(this));
        // The digest view gets its own long-press listener, with the same own-comment rule as the
        // row's listener.
        digestView.setOnLongClickListener(new GroupPostCommentWithoutImageHolder$4(this));
    }

    @Override
    public void release() {
        EventBus.a().c(this);
    }

    @Override
    public void bind(GroupPostData groupPostData) {
        // Casts without a check, so the adapter must pass a GroupPostComment here or a
        // ClassCastException is thrown.
        comment = (GroupPostComment) groupPostData;
        SocialProfile commenter = comment.getCommenter();
        //头像
        int placeholder;
        String gender = commenter.getGender();
        // Picks the placeholder by gender. Null gives gray and exactly "female" gives female; any
        // other value, including an empty string, gives male.
        if (gender == null) {
            placeholder = R.drawable.default_portrait_gray;
        } else if ("female".equals(gender)) {
            placeholder = R.drawable.default_portrait_female;
        } else {
            placeholder = R.drawable.default_portrait_male;
        }
        PicassoImageHelper
                .loadUrl(ImagePathHelper.resolveImagePath(commenter.getPortraitSmall()))
                .a(placeholder)
                .a(avatarView);
        //昵称
        nameView.setText(commenter.getName());
        //时间
        timeView.setText(dateUtils.formatTime(comment.getCreatedAt()));
        //点赞数
        likeView.setText(GroupCountHelper.formatCountShort(comment.getLikeCount()));
        // Drawables are cleared before the thumb icon is set. The liked state uses group_thumb_on;
        // otherwise group_thumb is used.
        if (comment.isLiked()) {
            likeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_thumb_on, 0, 0, 0);
        } else {
            likeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_thumb, 0, 0, 0);
        }
        //内容
        Spanned spanned = Html.fromHtml(comment.getEscapedDigestForDetail(), null, tagHandler);
        // The text is set even when the digest is empty, and the view is then hidden below. The
        // comment id is passed along with the emoji map.
        digestView.a(spanned, emojiMap, comment.getId());
        if (TextUtils.isEmpty(comment.getEscapedDigestForDetail())) {
            digestView.setVisibility(View.GONE);
        } else {
            digestView.setVisibility(View.VISIBLE);
        }
        //引用
        String quote = comment.getEscapedReplyQuote();
        // Only null hides the quote. An empty quote string still shows the container, with empty
        // text.
        if (quote != null) {
            quoteView.setText(Html.fromHtml(quote, null, tagHandler));
            quoteContainer.setVisibility(View.VISIBLE);
        } else {
            quoteContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called through EventBus for any posted String. The string is handed to EmojiHelper for both
     * the digest and the quote views.
     */
    public void onEvent(String isEaseClose) {
        EmojiHelper.invalidateView(isEaseClose, digestView);
        EmojiHelper.invalidateView(isEaseClose, quoteView);
    }


    @Override
    public void showName(String uid) {
        // Replaces comment with the like-toggled copy from GroupPostItemHelper, then asks postView
        // to show content for that comment's id.
        comment = GroupPostItemHelper.toggleLike(comment);
        postView.showContent(comment.getId());
    }

    @Override
    public void loadImage(int position, ImageView imageView) {

    }

    @Override
    public void showReply(String replyUid, String replyFrom) {
        // Performs the same toggle as showName, then has postView show the author for replyUid
        // before refreshing the content by comment id.
        comment = GroupPostItemHelper.toggleLike(comment);
        postView.showAuthor(replyUid);
        postView.showContent(comment.getId());
    }

    @Override
    public void clearContent() {

    }
}
