/*
 * Binds one group post comment to a row: the commenter's name, avatar and relative time, the post
 * subject, the HTML digest and optional reply quote, and the comment's images. The images go
 * either into one large image view or into a grid of thumbnails. The constructor stores the large
 * image size on the adapter and attaches click listeners for the row, the large image and each
 * grid cell. bind can then be called repeatedly on a reused view, since every branch sets the
 * visibility of what it touches.
 */
package com.cynefen.adapter.group;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.helper.url.UrlHelper;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.utils.DateUtils;

class GroupBeAtAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_image_large)
    ImageView mLargeImageView;
    @Bind(R.id.tv_name)
    TextView mNameTextView;
    @Bind(R.id.gl_images)
    GridLayout mImagesContainer;
    @Bind(R.id.tv_subject)
    public TextView mSubjectTextView;
    @Bind(R.id.civ_portrait)
    ImageView mPortraitSDV;
    @Bind(R.id.tv_yinyong)
    TextView mYingyongTextView;
    @Bind(R.id.tv_content)
    TextView mContentTextView;
    @Bind(R.id.tv_at)
    TextView mTimeTextView;
    public int position;
    final GroupBeAtAdapter adapter;

    public GroupBeAtAdapter$ViewHolder(GroupBeAtAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        // These dimensions are written to the shared adapter each time a holder is created. bind
        // later reads largeImageWidth from the adapter, so at least one holder must exist before
        // any bind.
        adapter.largeImageWidth = (int)CynefenApplication.getInstance().getResources().getDimension(R.dimen.group_post_list_large_image_max_width);
        adapter.largeImageHeight = (int)CynefenApplication.getInstance().getResources().getDimension(R.dimen.group_post_list_large_image_max_height);
        itemView.setOnClickListener(new GroupBeAtItemClickListener(this, adapter));
        mLargeImageView.setOnClickListener(new GroupBeAtImageClickListener(this, adapter));
        // Each grid child gets its own listener carrying its index i, so a click reports which
        // thumbnail was tapped. This assumes every child of the grid is an ImageView.
        int i = 0;
        while (i < mImagesContainer.getChildCount()) {
            ImageView imageView = (ImageView)mImagesContainer.getChildAt(i);
            imageView.setOnClickListener(new GroupBeAtIndexedImageClickListener(this, adapter, i));
            i++;
        }
    }

    public void bind(GroupPostComment comment) {
        mContentTextView.setText(Html.fromHtml(comment.getEscapedDigest(), null, adapter.imageGetter));
        // A null quote hides the quote view. Any non-null value, even an empty one, shows it.
        if (comment.getEscapedReplyQuote() == null) {
            mYingyongTextView.setVisibility(View.GONE);
        } else {
            mYingyongTextView.setVisibility(View.VISIBLE);
            mYingyongTextView.setText(Html.fromHtml(comment.getEscapedReplyQuote(), null, adapter.imageGetter));
        }

        mSubjectTextView.setText(comment.getPost().getSubject());
        mNameTextView.setText(comment.getCommenter().getName());
        // getCreatedAt() is unboxed with longValue(), so a comment without a creation time throws
        // here. getPost() and getCommenter() must be non-null too.
        mTimeTextView.setText(DateUtils.formatRelative(comment.getCreatedAt().longValue()));
        PicassoLoader.load(comment.getCommenter().getAvatar()).loadResource(comment.getCommenter().getAvatarRes()).error(comment.getCommenter().getAvatarRes()).into(mPortraitSDV);
        // Null or empty image lists fall through to the last branch, which hides both image views.
        if (comment.getImages() != null && comment.getImages().size() > 0) {
            if (comment.getImages().size() == 1) {
                mImagesContainer.setVisibility(View.GONE);
                mLargeImageView.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(UrlHelper.resolveCvUrl(comment.getImages().get(0).getThumbNailForDetail()));
                // A single image uses the detail thumbnail, resized to the adapter's stored large
                // width and passed through a crop transformation built from this holder and the
                // comment.
                PicassoLoader.load(uri).load("GROUP_POST_COMMENT").error(R.drawable.pic_loading_fail).loadResource(R.drawable.pic_loading).resize(adapter.largeImageWidth, 0).transform(new GroupCommentCropTransformation(this, comment)).into(mLargeImageView);
            } else {
                mImagesContainer.setVisibility(View.VISIBLE);
                mLargeImageView.setVisibility(View.GONE);
                int i = 0;
                // The loop walks the grid's children, not the image list. With 4 children and 3
                // images, children 0 to 2 load images and child 3 is hidden. Images beyond the
                // child count are never shown.
                while (i < mImagesContainer.getChildCount()) {
                    ImageView child = (ImageView)mImagesContainer.getChildAt(i);
                    if (i >= comment.getImages().size()) {
                        child.setVisibility(View.GONE);
                    } else {
                        child.setVisibility(View.VISIBLE);
                        Uri uri = Uri.parse(UrlHelper.resolveCvUrl(comment.getImages().get(i).getThumbNailForList()));
                        PicassoLoader.load(uri).error(R.drawable.pic_loading_fail).loadResource(R.drawable.pic_loading).into(child);
                    }
                    i++;
                }
            }
        } else {
            mImagesContainer.setVisibility(View.GONE);
            mLargeImageView.setVisibility(View.GONE);
        }
    }
}
