/*
 * Binds one comment of a group post into a list row: commenter avatar, name and time,
 * HTML-rendered text, an optional quoted reply, the like count and icon, and either one large
 * cropped image or a grid of thumbnails. Taps go to a GroupPostCommentPresenter that is built with
 * this holder as its view. The holder's view methods open the image gallery, open the comment
 * screen, or toggle the like on the bound comment. The holder registers on the EventBus when
 * constructed, and release unregisters it. Most listeners read the comment field, which is only
 * set by bind.
 */
package com.cynefen.adapter.holder.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Transformation;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.event.LikeEvent;
import com.cynefen.group.CountFormatter;
import com.cynefen.group.GroupPostHelper;
import com.cynefen.group.SpannableTagHandler;
import com.cynefen.image.ImageUrls;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostData;
import com.cynefen.mv_.group.contract.GroupPostDetailView;
import com.cynefen.mv_.group.presenter.GroupPostCommentPresenter;
import com.cynefen.mv_.group.ui.GroupDetailView;
import com.cynefen.mv_.group.ui.GroupImageView;
import com.cynefen.ui.activity.group.GroupCommentActivity;
import com.cynefen.ui.activity.group.GroupCommentImageGalleryActivity;
import com.cynefen.utils.DateUtils;

import java.util.ArrayList;

public class CommentHolder extends GroupPostViewHolder implements GroupImageView {

    /**
     * Comment from the last bind; null before that. The reply, like-button and long-click
     * listeners, the view callbacks and onEvent all read it.
     */
    private GroupPostComment comment;
    /**
     * Post that owns the comment, fixed at construction; its id is used for replies, and its id
     * and subject go to the comment screen.
     */
    private GroupPost post;
    private GroupDetailView commentActionHandler;
    // 当前用户id
    private String currentUid;
    /**
     * Used to start the gallery and comment screens.
     */
    private Activity activity;

    public ImageView avatar;

    public TextView name;
    public TextView time;

    public TextView replyQuote;
    public View replyQuoteContainer;

    public TextView content;

    public GridLayout imageGrid;
    public ImageView largeImage;

    public TextView commentButton;
    public TextView likeButton;

    /**
     * Pixel bounds for the single large image, read once from dimension resources and truncated to
     * int; bind resizes to the width and crops to the height.
     */
    private int largeImageMaxWidth;
    private int largeImageMaxHeight;

    /**
     * Static, so one handler is shared by every holder; it renders both the content and the quoted
     * reply.
     */
    private static SpannableTagHandler htmlTagHandler = new SpannableTagHandler();

    /**
     * Receives every tap from this row.
     */
    private com.cynefen.mv_.group.contract.GroupImageView presenter;

    /**
     * Creates the presenter and attaches every listener once per holder; the listeners act on
     * whatever comment was bound last.
     */
    public CommentHolder(Activity activity, GroupPost post,
                         View itemView, GroupDetailView commentActionHandler,
                         GroupPostDetailView postDetailView) {
        super(itemView);
        this.activity = activity;
        this.post = post;
        this.commentActionHandler = commentActionHandler;
        // Read once; the long-press handler compares it with the commenter's uid to decide whether
        // the comment actions are offered.
        currentUid = CynefenApplication.getInstance().getLogicHelper().getProfileStore().getUser().getUid();
        // Stays registered until release is called; until then this holder keeps receiving
        // LikeEvent.
        de.greenrobot.event.EventBus.getDefault().register(this);
        avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);

        name = (TextView) itemView.findViewById(R.id.tv_name);
        time = (TextView) itemView.findViewById(R.id.tv_time);

        replyQuote = (TextView) itemView.findViewById(R.id.tv_reply_quote);
        // Lets links in the quoted reply HTML respond to taps.
        replyQuote.setMovementMethod(LinkMovementMethod.getInstance());
        replyQuoteContainer = itemView.findViewById(R.id.fl_reply_quote_container);

        content = (TextView) itemView.findViewById(R.id.tv_content);

        imageGrid = (GridLayout) itemView.findViewById(R.id.gl_images);
        largeImage = (ImageView) itemView.findViewById(R.id.iv_image_large);

        commentButton = (TextView) itemView.findViewById(R.id.tv_comment);
        likeButton = (TextView) itemView.findViewById(R.id.tv_like);

        largeImageMaxWidth = (int) CynefenApplication.getInstance().getResources().getDimension(R.dimen.group_post_list_large_image_max_width);
        largeImageMaxHeight = (int) CynefenApplication.getInstance().getResources().getDimension(R.dimen.group_post_list_large_image_max_height);

        presenter = new GroupPostCommentPresenter(this, postDetailView);

        largeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0, because the large image is shown only when the comment has exactly one
                // image.
                presenter.showCommentImage(0, largeImage);
            }
        });

        // Each grid child gets the index it has now, so every child must be an ImageView and child
        // order must match image order.
        for (int i = 0; i < imageGrid.getChildCount(); i++) {
            final ImageView imageView = (ImageView) imageGrid.getChildAt(i);
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.showCommentImage(index, imageView);
                }
            });
        }

        commentButton. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reply(CommentHolder.this.post.getPid(), comment);
            }
        });

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteComment(comment.getId());
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the current user's own comment consumes the long press; for any other
                // comment, returning false leaves the press unconsumed.
                if (comment.getCommenter().getUid().equals(currentUid)) {
                    CommentHolder.this.commentActionHandler.showComment(comment);
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public void release() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void bind(GroupPostData dataEntity) {
        // The cast assumes this holder is only bound to comment entries.
        comment = (GroupPostComment) dataEntity;

        SocialProfile commenter = comment.getCommenter();

        // 头像
        ImageLoader.loadImage(commenter.getAvatar())
                .placeholder(commenter.getAvatarRes())
                .error(commenter.getAvatarRes())
                .into(avatar);

        // 用户姓名
        name.setText(commenter.getName());

        // 评论时间
        time.setText(DateUtils.formatSmart(comment.getCreatedAt().longValue()));

        // 评论内容
        content.setText(Html.fromHtml(comment.getEscapedDigestForDetail(), null, htmlTagHandler));
        // The text is set first; the view is then hidden when the escaped digest is null or empty.
        if (TextUtils.isEmpty(comment.getEscapedDigestForDetail())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
        }

        // 引用的回复内容
        if (comment.getEscapedReplyQuote() != null) {
            // Shown whenever the quote is non-null, even if it is empty; visibility is toggled on
            // the container rather than the text view.
            replyQuote.setText(Html.fromHtml(comment.getEscapedReplyQuote(), null, htmlTagHandler));
            replyQuoteContainer.setVisibility(View.VISIBLE);
        } else {
            replyQuoteContainer.setVisibility(View.GONE);
        }

        // 点赞的数量
        likeButton.setText(CountFormatter.formatCountShort(comment.getLikeCount()));
        // The left compound drawable shows the state; the liked case uses the comment-list icon
        // and the unliked case uses the post-list one.
        if (comment.isLiked()) {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_comment_list_like, 0, 0, 0);
        } else {
            likeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_post_list_unlike, 0, 0, 0);
        }

        // No images or a null list hides both views; exactly one image uses the large view; two or
        // more use the grid.
        if (comment.getImages() != null && comment.getImages().size() > 0) {
            if (comment.getImages().size() == 1){
                imageGrid.setVisibility(View.GONE);
                largeImage.setVisibility(View.VISIBLE);
                // Resizing with a height of 0 scales the detail thumbnail to largeImageMaxWidth
                // and keeps its aspect ratio; the transform below then limits the height.
                ImageLoader.loadUri(Uri.parse(ImageUrls.resolveImageUrl(comment.getImages().get(0).getThumbNailForDetail())))
                        .tag("GROUP_POST_COMMENT")
                        .error(R.drawable.pic_loading_fail)
                        .placeholder(R.drawable.pic_loading)
                        .resize(largeImageMaxWidth, 0)
                        .transform(new Transformation() {
                            @Override
                            public Bitmap transform(Bitmap source) {
                                Bitmap result = null;
                                // A taller bitmap is cut to largeImageMaxHeight around its
                                // vertical centre. For example, height 500 with a maximum of 300
                                // gives a top offset of (500 - 300) / 2 = 100, so rows 100 to 399
                                // are kept. A bitmap of equal or smaller height is returned
                                // unchanged.
                                if (source.getHeight() != largeImageMaxHeight) {
                                    if (source.getHeight() >= largeImageMaxHeight) {
                                        result = Bitmap.createBitmap(source, 0, (source.getHeight() - largeImageMaxHeight) / 2, source.getWidth(), largeImageMaxHeight);
                                    }
                                    // Picasso expects the source to be recycled when a new bitmap
                                    // is returned, and left alone when the source itself is
                                    // returned.
                                    if (result != null) {
                                        source.recycle();
                                    } else {
                                        result = source;
                                    }
                                } else {
                                    result = source;
                                }
                                return result;
                            }

                            @Override
                            public String key() {
                                // The key separates the cropped result from a plain load of the
                                // same thumbnail.
                                return comment.getImages().get(0).getThumbNailForDetail() + "_cropped";
                            }
                        })
                        .into(largeImage);

            } else {
                imageGrid.setVisibility(View.VISIBLE);
                largeImage.setVisibility(View.GONE);
                // Spare cells are hidden. For example, three images in a larger grid show cells 0
                // to 2. Images beyond the number of cells are not shown.
                for (int i = 0; i < imageGrid.getChildCount(); i++) {
                    ImageView childImage = (ImageView) imageGrid.getChildAt(i);

                    if (i >= comment.getImages().size()) {
                        childImage.setVisibility(View.GONE);
                    } else {
                        childImage.setVisibility(View.VISIBLE);

                        // The grid uses the list-size thumbnail, while the single large image uses
                        // the detail-size one.
                        ImageLoader.loadPath(ImageUrls.resolveImageUrl(comment.getImages().get(i).getThumbNailForList()))
                                .error(R.drawable.pic_loading_fail)
                                .placeholder(R.drawable.pic_loading)
                                .into(childImage);
                    }
                }
            }
        } else {
            imageGrid.setVisibility(View.GONE);
            largeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadUrl(String objectId) {
        // Replaces the bound comment with the object the helper returns after toggling the like,
        // then asks the detail view to refresh.
        comment = GroupPostHelper.toggleLike(comment);
        commentActionHandler.refresh();
    }

    @Override
    public void loadImage(int indexOf, ImageView imageView) {
        // Opens the gallery at the tapped index with all of the comment's images; the raw cast
        // requires getImages to return an ArrayList at runtime.
        GroupCommentImageGalleryActivity.start(activity, comment.getId(), (ArrayList) comment.getImages(), indexOf, imageView);
    }

    @Override
    public void clearImages() {
        // Opens the comment screen with the comment, the post id and the post subject as extras;
        // putting the comment into an Intent requires it to be Parcelable or Serializable.
        Intent intent = new Intent(activity, GroupCommentActivity.class);
        intent.putExtra("extra_comment", comment);
        intent.putExtra("extra_post_id", post.getPid());
        intent.putExtra("extra_post_subject", post.getSubject());
        activity.startActivity(intent);
    }

    public void onEvent(LikeEvent event) {
        // Only events for this comment change its state. Actions other than the two listed leave
        // it unchanged. Every holder once bound to the comment hears the event and shares its
        // object, so only a change of its liked flag moves the count.
        if (event.getPid().equals(comment.getId()) && comment.isLiked() != "likeComment".equals(event.getAction())) {
            switch (event.getAction()) {
                case "likeComment":
                    // Example: with count 4 and not liked, likeComment gives 5 and liked; a
                    // repeated likeComment is then skipped by the check above. A cancel from 5 and
                    // liked gives 4 and not liked.
                    comment.setLikeCount(comment.getLikeCount() + 1);
                    comment.setLiked(true);
                    break;
                case "cancelLikeComment":
                    comment.setLiked(false);
                    comment.setLikeCount(comment.getLikeCount() - 1);
                    break;
            }
        }
        // Runs for every LikeEvent, including events for other comments or events that changed
        // nothing.
        commentActionHandler.refresh();
    }
}
