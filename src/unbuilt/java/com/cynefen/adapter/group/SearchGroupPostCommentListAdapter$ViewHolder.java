/*
 * Holds the views of one comment row in a search result list and fills them from a
 * GroupPostComment. ButterKnife binds the annotated fields in the constructor before the row and
 * group-name click listeners are attached. bind then records the position those listeners use and
 * sets every view, visibility included, because rows are reused. A comment with one image shows it
 * in a large cropped view, while several images fill the grid cells.
 */
package com.cynefen.adapter.group;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.group.share.CountFormatter;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.net.request.ResourceUrls;
import com.cynefen.utils.DateUtils;

class SearchGroupPostCommentListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_commenter_name)
    TextView mCommenterNameTextView;
    @Bind(R.id.tv_group_name)
    TextView mGroupName;
    @Bind(R.id.tv_created_at)
    TextView mCreatedAtTextView;
    @Bind(R.id.gl_images)
    GridLayout mImagesContainer;
    @Bind(R.id.tv_content)
    TextView mContentTextView;
    @Bind(R.id.iv_image_large)
    ImageView mLargeImageView;
    @Bind(R.id.tv_post_name)
    TextView mPostSubject;
    @Bind(R.id.iv_commenter_portrait)
    ImageView mCommenterPortraitImageView;
    @Bind(R.id.tv_like)
    TextView mLikeTv;

    /**
     * Set by bind and read by the click listeners to find the comment this row currently shows.
     */
    int position;

    final SearchGroupPostCommentListAdapter adapter;

    public SearchGroupPostCommentListAdapter$ViewHolder(SearchGroupPostCommentListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Must run before mGroupName is used below, since the annotated fields are null until
        // bound.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new SearchGroupPostCommentClickListener(SearchGroupPostCommentListAdapter$ViewHolder.this, adapter));
        mGroupName.setOnClickListener(new SearchGroupPostCommentReplyClickListener(SearchGroupPostCommentListAdapter$ViewHolder.this, adapter));
    }

    public void bind(GroupPostComment comment, int position) {
        this.position = position;
        SocialProfile user = comment.getCommenter();
        mCommenterNameTextView.setText(user.getName());
        mCreatedAtTextView.setText(DateUtils.formatRelative(comment.getCreatedAt()));
        // Visibility depends on getContent, while the text shown is the HTML of getEscapedDigest,
        // rendered with the adapter's imageGetter for embedded images.
        if (!TextUtils.isEmpty(comment.getContent())) {
            mContentTextView.setText(Html.fromHtml(comment.getEscapedDigest(), null, adapter.imageGetter));
            mContentTextView.setVisibility(View.VISIBLE);
        } else {
            mContentTextView.setVisibility(View.GONE);
        }
        PicassoLoader.load(user.getAvatar())
                .a(user.getAvatarRes())
                .b(user.getAvatarRes())
                .a(mCommenterPortraitImageView);
        mGroupName.setText(comment.getPost().getGroup().getName());
        mPostSubject.setText(adapter.context.getString(R.string.text_group_post_with_post_name, comment.getPost().getSubject()));
        if (comment.getImages() != null && comment.getImages().size() > 0) {
            // A single image is loaded into the large view with adapter.largeImageMaxWidth and the
            // crop transformation, and the grid is hidden.
            if (comment.getImages().size() == 1) {
                mImagesContainer.setVisibility(View.GONE);
                mLargeImageView.setVisibility(View.VISIBLE);
                PicassoLoader.load(Uri.parse(ResourceUrls.resolveCvUrl(comment.getImages().get(0).getThumbNailForDetail())))
                        .b(R.drawable.pic_loading_fail)
                        .a(R.drawable.pic_loading)
                        .a(adapter.largeImageMaxWidth, 0)
                        .a(new SearchGroupPostCommentCropTransformation(SearchGroupPostCommentListAdapter$ViewHolder.this, comment))
                        .a(mLargeImageView);
            } else {
                mImagesContainer.setVisibility(View.VISIBLE);
                mLargeImageView.setVisibility(View.GONE);
                // Each grid cell i shows image i when it exists and is hidden otherwise: with
                // three images and six cells, cells 0 to 2 load list thumbnails and cells 3 to 5
                // are hidden. Images beyond the cell count are not shown.
                for (int i = 0; i < mImagesContainer.getChildCount(); i++) {
                    ImageView iv = (ImageView) mImagesContainer.getChildAt(i);
                    if (i >= comment.getImages().size()) {
                        iv.setVisibility(View.GONE);
                    } else {
                        iv.setVisibility(View.VISIBLE);
                        PicassoLoader.load(Uri.parse(ResourceUrls.resolveCvUrl(comment.getImages().get(i).getThumbNailForList())))
                                .b(R.drawable.pic_loading_fail)
                                .a(R.drawable.pic_loading)
                                .a(iv);
                    }
                }
            }
        } else {
            // No images, or a null list, hides both image areas.
            mImagesContainer.setVisibility(View.GONE);
            mLargeImageView.setVisibility(View.GONE);
        }
        mLikeTv.setText(CountFormatter.formatCountCompact(comment.getLikeCount()));
        if (comment.isLiked()) {
            // Clears the compound drawables before setting the left icon for the liked or unliked
            // state.
            mLikeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_click, 0, 0, 0);
        } else {
            mLikeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mLikeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_outline_grey600_36dp, 0, 0, 0);
        }
    }

}
