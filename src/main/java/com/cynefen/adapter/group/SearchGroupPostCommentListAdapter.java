/*
 * Shows group post comments from a search in a RecyclerView: commenter, time, HTML digest, group
 * name, post subject, images and like count. The adapter also serves as GroupImageView and
 * GroupPageControlView. setPageCount opens GroupDetailActivity for a comment's group, selectPage
 * opens GroupPostActivity at that comment, and loadUrl flips the like state of the comment with a
 * matching id and asks the callback to refresh. Row taps go to itemActionHandler, a
 * GroupListViewDelegate built around this adapter, and like taps go to likeHandler, a
 * GroupPostCommentPresenter built around it; both index comments by the holder's stored position.
 */
package com.cynefen.adapter.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Transformation;
import com.cynefen.R;
import com.cynefen.group.CountFormatter;
import com.cynefen.group.GroupPostHelper;
import com.cynefen.group.SpannableTagHandler;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.image.ImageUrls;
import com.cynefen.mv_.group.contract.GroupPageIndicatorView;
import com.cynefen.mv_.group.presenter.GroupListViewDelegate;
import com.cynefen.mv_.group.presenter.GroupPostCommentPresenter;
import com.cynefen.mv_.group.ui.GroupImageView;
import com.cynefen.mv_.group.ui.GroupPageControlView;
import com.cynefen.mv_.group.ui.GroupPostDetailView;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.ui.activity.group.GroupDetailActivity;
import com.cynefen.ui.activity.group.GroupPostActivity;
import com.cynefen.utils.DateUtils;

import java.util.Collections;
import java.util.List;

public class SearchGroupPostCommentListAdapter extends RecyclerView.Adapter<SearchGroupPostCommentListAdapter.ViewHolder> implements GroupImageView, GroupPageControlView {

    private Context context;
    /**
     * Starts as the shared empty list, so getItemCount is 0 until setComments is called.
     */
    private List<GroupPostComment> comments = Collections.EMPTY_LIST;
    private GroupPageIndicatorView itemActionHandler;
    private com.cynefen.mv_.group.contract.GroupImageView likeHandler;
    private int largeImageMaxWidth;
    private int largeImageMaxHeight;
    // 富文本转换工具
    private SpannableTagHandler htmlImageGetter;
    private GroupPostDetailView callback;

    public SearchGroupPostCommentListAdapter(Context context, GroupPostDetailView callback) {
        this.context = context;
        itemActionHandler = new GroupListViewDelegate(this);
        likeHandler = new GroupPostCommentPresenter(this);
        // getDimension returns pixels as a float; the cast truncates any fraction.
        largeImageMaxWidth = (int) context.getResources().getDimension(R.dimen.group_post_list_large_image_max_width);
        largeImageMaxHeight = (int) context.getResources().getDimension(R.dimen.group_post_list_large_image_max_height);
        htmlImageGetter = new SpannableTagHandler();
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_search_group_post_comment_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(comments.get(position), position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void loadImage(int position, ImageView targetImageView) {

    }

    @Override
    public void clearImages() {

    }

    @Override
    public void setPageCount(int position) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        // The position must index the current comments list; the group id travels under
        // "EXTRA_GID".
        intent.putExtra("EXTRA_GID", comments.get(position).getPost().getGroup().getId());
        context.startActivity(intent);
    }

    /**
     * Replaces the list without notifying; the caller must refresh the RecyclerView.
     */
    public void setComments(List<GroupPostComment> comments) {
        this.comments = comments;
    }

    @Override
    public void selectPage(int position) {
        // The post id, comment id and comment creation time all come from the comment at this
        // position.
        Intent intent = new Intent(context, GroupPostActivity.class);
        intent.putExtra("extra_post_id", comments.get(position).getPost().getPid());
        intent.putExtra("extra_start_comment_id", comments.get(position).getId());
        intent.putExtra("extra_start_comment_created_at", comments.get(position).getCreatedAt());
        context.startActivity(intent);
    }

    @Override
    public void loadUrl(String url) {
        // Linear scan that compares url with each comment id; only the first match is toggled and
        // refreshed, and with no match nothing changes and no refresh happens.
        for (GroupPostComment comment : comments) {
            if (url.equals(comment.getId())) {
                GroupPostHelper.toggleLike(comment);
                callback.refresh();
                break;
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_commenter_portrait) ImageView mCommenterPortraitImageView;
        @BindView(R.id.tv_commenter_name) TextView mCommenterNameTextView;
        @BindView(R.id.tv_content) TextView mContentTextView;
        @BindView(R.id.iv_image_large) ImageView mLargeImageView;
        @BindView(R.id.tv_post_name) TextView mPostSubject;
        @BindView(R.id.tv_created_at) TextView mCreatedAtTextView;
        @BindView(R.id.gl_images) GridLayout mImagesContainer;
        @BindView(R.id.tv_group_name) TextView mGroupName;
        @BindView(R.id.tv_like) TextView mLikeTv;

        int position;

        /**
         * Listeners are attached once per holder and read position when clicked, so a recycled
         * holder acts on whatever comment bind last gave it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemActionHandler.showItem(position);
                }
            });
            mGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemActionHandler.hideItem(position);
                }
            });
            mLikeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id of the comment at the holder's current position is handed to
                    // likeHandler.deleteComment.
                    likeHandler.deleteComment(comments.get(position).getId());
                }
            });
        }

        public void bind(final GroupPostComment comment, int position) {
            this.position = position;
            SocialProfile commenter = comment.getCommenter();
            mCommenterNameTextView.setText(commenter.getName());
            mCreatedAtTextView.setText(DateUtils.formatSmart(comment.getCreatedAt()));
            // Emptiness is tested on the raw content, but the escaped digest is what gets
            // rendered. fromHtml is given no ImageGetter, and SpannableTagHandler serves as the
            // tag handler for tags Html does not know.
            if (!TextUtils.isEmpty(comment.getContent())) {
                mContentTextView.setText(Html.fromHtml(comment.getEscapedDigest(), null, htmlImageGetter));
                mContentTextView.setVisibility(View.VISIBLE);
            } else {
                mContentTextView.setVisibility(View.GONE);
            }
            // The commenter's avatar resource is used both while loading and on failure.
            ImageLoader.loadImage(commenter.getAvatar()).placeholder(commenter.getAvatarRes()).error(commenter.getAvatarRes()).into(mCommenterPortraitImageView);
            // 小组名称
            mGroupName.setText(comment.getPost().getGroup().getName());
            // 帖子标题
            mPostSubject.setText(context.getString(R.string.text_group_post_with_post_name, comment.getPost().getSubject()));
            // 图片
            if (comment.getImages() != null && comment.getImages().size() > 0) {
                // A single image uses the large view and hides the grid; two or more use the grid
                // instead.
                if (comment.getImages().size() == 1) {
                    mImagesContainer.setVisibility(View.GONE);
                    mLargeImageView.setVisibility(View.VISIBLE);
                    // Resizing with a height of 0 scales to largeImageMaxWidth and keeps the
                    // aspect ratio; the transformation then crops the height.
                    ImageLoader.loadUri(Uri.parse(ImageUrls.resolveImageUrl(comment.getImages().get(0).getThumbNailForDetail()))).error(R.drawable.pic_loading_fail).placeholder(R.drawable.pic_loading).resize(largeImageMaxWidth, 0).transform(new Transformation() {
                        @Override
                        public Bitmap transform(Bitmap source) {
                            // An image taller than the limit keeps a centred strip of exactly
                            // largeImageMaxHeight; e.g. height 500 with a limit of 300 starts at y
                            // = 100 and keeps rows 100–399. Shorter images are returned unchanged.
                            // The source is recycled only when a new bitmap replaced it.
                            if (source.getHeight() != largeImageMaxHeight) {
                                Bitmap result = null;
                                if (source.getHeight() >= largeImageMaxHeight) {
                                    result = Bitmap.createBitmap(source, 0, (source.getHeight() - largeImageMaxHeight) / 2, source.getWidth(), largeImageMaxHeight);
                                }
                                if (result != null) {
                                    source.recycle();
                                    source = result;
                                }
                            }
                            return source;
                        }

                        @Override
                        public String key() {
                            // Picasso caches transformed results by this key, and the suffix keeps
                            // the cropped bitmap apart from other loads of the same URL.
                            return comment.getImages().get(0).getThumbNailForDetail() + "_cropped";
                        }
                    }).into(mLargeImageView);

                } else {
                    mImagesContainer.setVisibility(View.VISIBLE);
                    mLargeImageView.setVisibility(View.GONE);
                    // Each grid child is shown and loaded while an image exists for its index, and
                    // the rest are hidden; e.g. three images in nine cells load cells 0–2 and hide
                    // 3–8. Images beyond the child count are not shown.
                    for (int i = 0; i < mImagesContainer.getChildCount(); i++) {
                        ImageView child = (ImageView) mImagesContainer.getChildAt(i);
                        if (i >= comment.getImages().size()) {
                            child.setVisibility(View.GONE);
                        } else {
                            child.setVisibility(View.VISIBLE);
                            ImageLoader.loadUri(Uri.parse(ImageUrls.resolveImageUrl(comment.getImages().get(i).getThumbNailForList()))).error(R.drawable.pic_loading_fail).placeholder(R.drawable.pic_loading).into(child);
                        }
                    }
                }
            } else {
                // Both views are hidden so a recycled row does not keep the previous comment's
                // images.
                mImagesContainer.setVisibility(View.GONE);
                mLargeImageView.setVisibility(View.GONE);
            }
            // 点赞
            mLikeTv.setText(CountFormatter.formatCountShort(comment.getLikeCount()));
            // The drawables are cleared before the left icon is set, so only the like or outline
            // icon remains.
            if (comment.isLiked()) {
                mLikeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_click, 0, 0, 0);
            } else {
                mLikeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_outline_grey600_36dp, 0, 0, 0);
            }
        }
    }
}
