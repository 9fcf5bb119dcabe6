/*
 * Shows group post comments in a RecyclerView, one item_be_at row per comment, with the
 * commenter's avatar, name and time, the post subject, the comment text, an optional reply quote
 * and either one large image or a grid of small ones. onBindViewHolder passes the comment at a
 * position to ViewHolder.bindComment and then records that position on the holder. The image click
 * listeners later use that position to choose which comment's images open in the gallery. The
 * holder reads the adapter's context, presenter, tag handler and comment list directly, and writes
 * the shared maxImageWidth and maxImageHeight. setComments swaps the list without calling any
 * notify method, so a redraw depends on the caller.
 */
package com.cynefen.adapter.group;

import android.content.Context;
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
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.group.SpannableTagHandler;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.image.ImageUrls;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.group.contract.GroupPostCommentView;
import com.cynefen.mv_.group.ui.GroupImageView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.group.GroupImageGalleryActivity;
import com.cynefen.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupBeAtAdapter extends RecyclerView.Adapter<GroupBeAtAdapter.ViewHolder> implements GroupImageView {

    /**
     * Inner, non-static class so its listeners and bindComment can reach the adapter's comments,
     * presenter, context and size fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by onBindViewHolder; the gallery listeners read it at click time to pick the comment
         * whose images are shown.
         */
        public int position;

        // Item
        @BindView(R.id.civ_portrait)
        ImageView mPortraitSDV;

        @BindView(R.id.tv_name)
        TextView mNameTextView;

        @BindView(R.id.tv_content)
        TextView mContentTextView;

        @BindView(R.id.tv_subject)
        public TextView mSubjectTextView;

        @BindView(R.id.tv_yinyong)
        TextView mYingyongTextView;

        @BindView(R.id.tv_at)
        TextView mTimeTextView;

        @BindView(R.id.iv_image_large)
        ImageView mLargeImageView;

        @BindView(R.id.gl_images)
        GridLayout mImagesContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the listeners below and the loop over
            // mImagesContainer dereference the bound views.
            ButterKnife.bind(this, itemView);
            // getDimension returns pixels as a float and the cast truncates, so 200.7 becomes 200;
            // every new holder rewrites the same adapter-level values.
            maxImageWidth = (int) CynefenApplication.getInstance().getResources().getDimension(R.dimen.group_post_list_large_image_max_width);
            maxImageHeight = (int) CynefenApplication.getInstance().getResources().getDimension(R.dimen.group_post_list_large_image_max_height);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap hands the comment at the current layout position to the
                    // presenter's deleteComment, but only when that comment's post has a non-empty
                    // pid.
                    if (!TextUtils.isEmpty(comments.get(getLayoutPosition()).getPost().getPid())) {
                        presenter.deleteComment(comments.get(getLayoutPosition()), getLayoutPosition());
                    }
                }
            });
            mLargeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(comments.get(getLayoutPosition()).getPost().getPid())) {
                        // Opens the gallery at index 0 with the comment's image list; the cast
                        // throws ClassCastException unless getImages returns an ArrayList.
                        GroupImageGalleryActivity.launch((BaseActivity) context, comments.get(position).getPost().getPid(),
                                (ArrayList<Image>)comments
                                        .get(position).getImages(), 0, mLargeImageView);
                    }
                }
            });
            // Listeners are attached once per holder to each grid child, and index is captured per
            // child, so tapping the third thumbnail opens the gallery at index 2. Every child must
            // be an ImageView or the cast fails.
            for(int i = 0 ; i < mImagesContainer.getChildCount() ; i++) {
                final int index = i;
                ImageView imageView = (ImageView) mImagesContainer.getChildAt(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupImageGalleryActivity.launch((BaseActivity) context, comments.get(position).getPost().getPid(), (ArrayList<Image>)comments
                                .get(position).getImages(), index, mLargeImageView);
                    }
                });
            }
        }

        public void bindComment(GroupPostComment comment) {
            // The escaped digest is parsed as HTML, and tags that fromHtml does not know go to the
            // shared SpannableTagHandler.
            mContentTextView.setText(Html.fromHtml(comment.getEscapedDigest(), null, tagHandler));

            // Visibility is set in both branches because holders are recycled; a null quote hides
            // the view, while an empty non-null quote still shows it with empty text.
            if (comment.getEscapedReplyQuote() == null) {
                mYingyongTextView.setVisibility(View.GONE);
            } else {
                mYingyongTextView.setVisibility(View.VISIBLE);
                mYingyongTextView.setText(Html.fromHtml(comment.getEscapedReplyQuote(), null, tagHandler));
            }
            mSubjectTextView.setText(comment.getPost().getSubject());
            mNameTextView.setText(comment.getCommenter().getName());
            mTimeTextView.setText(DateUtils.formatSmart(comment.getCreatedAt()));
            // The commenter's own avatar resource serves as both placeholder and error image.
            ImageLoader
                    .loadImage(comment.getCommenter().getAvatar())
                    .placeholder(comment.getCommenter().getAvatarRes())
                    .error(comment.getCommenter().getAvatarRes())
                    .into(mPortraitSDV);
            // Images
            if (comment.getImages() != null && comment.getImages().size() > 0) {
                // Exactly one image uses the large view with the detail thumbnail; two or more use
                // the grid with list thumbnails.
                if (comment.getImages().size() == 1) {
                    mImagesContainer.setVisibility(View.GONE);
                    mLargeImageView.setVisibility(View.VISIBLE);
                    ImageLoader
                            .loadUri(Uri.parse(ImageUrls.resolveImageUrl(comment.getImages().get(0).getThumbNailForDetail())))
                            .tag("GROUP_POST_COMMENT")
                            .error(R.drawable.pic_loading_fail)
                            .placeholder(R.drawable.pic_loading)
                            .resize(maxImageWidth, 0)
                            .transform(new Transformation() {
                                @Override
                                public Bitmap transform(Bitmap source) {
                                    Bitmap croppedBitmap = null;
                                    // Crops vertically around the centre: a 600-pixel-tall bitmap
                                    // with maxImageHeight 400 starts at row (600 - 400) / 2 = 100
                                    // and keeps rows 100 to 499. Bitmaps of exactly that height or
                                    // shorter come back unchanged. source is recycled only when a
                                    // new bitmap replaced it, as Picasso's Transformation contract
                                    // requires.
                                    if(source.getHeight() != maxImageHeight) {
                                        if (source.getHeight() >= maxImageHeight) {
                                            croppedBitmap = Bitmap.createBitmap(source, 0, (source.getHeight() - maxImageHeight) / 2,
                                                    source.getWidth(), maxImageHeight);
                                        }
                                        if (croppedBitmap != null) {
                                            source.recycle();
                                            return croppedBitmap;
                                        }
                                    }
                                    return source;
                                }

                                @Override
                                public String key() {
                                    // Suffixing the detail thumbnail URL keeps the cropped
                                    // result's key distinct from an uncropped load of the same
                                    // image.
                                    return comment.getImages().get(0).getThumbNailForDetail() + "_cropped";
                                }
                            })
                            .into(mLargeImageView);
                } else {
                    mImagesContainer.setVisibility(View.VISIBLE);
                    mLargeImageView.setVisibility(View.GONE);
                    // The grid's child count caps what is shown: with 3 images and 9 children,
                    // children 0 to 2 load images and 3 to 8 are hidden; images beyond the child
                    // count are not displayed.
                    for (int i = 0; i < mImagesContainer.getChildCount(); i++) {
                        ImageView smallImageView = (ImageView) mImagesContainer.getChildAt(i);
                        if (i >= comment.getImages().size()) {
                            smallImageView.setVisibility(View.GONE);
                        } else {
                            smallImageView.setVisibility(View.VISIBLE);
                            ImageLoader
                                    .loadUri(Uri.parse(ImageUrls.resolveImageUrl(comment.getImages().get(i).getThumbNailForList())))
                                    .error(R.drawable.pic_loading_fail)
                                    .placeholder(R.drawable.pic_loading)
                                    .into(smallImageView);
                        }
                    }
                }
            } else {
                // A null or empty image list hides both the grid and the large view.
                mImagesContainer.setVisibility(View.GONE);
                mLargeImageView.setVisibility(View.GONE);
            }
        }
    }

    private Context context;

    /**
     * Starts empty, so getItemCount returns 0 before setComments is called.
     */
    private List<GroupPostComment> comments = new ArrayList<>();

    private GroupPostCommentView presenter;

    /**
     * Pixel sizes shared by all holders and filled in each ViewHolder constructor; the large image
     * is resized to maxImageWidth and cropped to maxImageHeight.
     */
    private int maxImageWidth;
    private int maxImageHeight;

    /**
     * One handler instance is reused for every fromHtml call across all rows.
     */
    private SpannableTagHandler tagHandler;

    public GroupBeAtAdapter(GroupPostCommentView presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        this.tagHandler = new SpannableTagHandler();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View postView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_be_at, parent, false);
        return new ViewHolder(postView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindComment(comments.get(position));
        // Stored after binding; the click listeners read it only when tapped, so the order here
        // does not affect bindComment.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setComments(List<GroupPostComment> comments) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show up here.
        this.comments = comments;
    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void loadImage(int position, ImageView smallImageView) {

    }

    @Override
    public void clearImages() {

    }

}
