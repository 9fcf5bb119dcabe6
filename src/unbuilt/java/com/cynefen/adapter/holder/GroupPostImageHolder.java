/*
 * Shows one image of a group post, with a retry button when loading fails. bind hides both views
 * and increments bindToken. On mobile data with CyneFenApplication.enabled it fetches first and
 * shows the image from the $1 callback; otherwise it shows and loads the image at once. The $1
 * callback drops its result when bindToken has changed since its bind. Display loads go through
 * loadImage, which applies MaxImageTransformation using this holder's maxWidth and aspectRatio.
 */
package com.cynefen.adapter.holder;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.dto.group.GroupPostData;
import com.cynefen.dto.group.GroupPostImageData;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.NetworkHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.squareup.picasso.Callback;

/**
 * 小组帖子图片ViewHolder
 */
public class GroupPostImageHolder extends GroupPostViewHolder {
    /**
     * Pixel sizes are read from resources once, when the class loads. cropHeight and maxHeight are
     * shared with the transformation.
     */
    static final int cropHeight = CyneFenApplication.getAppResources().getDimensionPixelSize(R.dimen.group_post_image_crop_height);
    static final int maxHeight = CyneFenApplication.getAppResources().getDimensionPixelSize(R.dimen.group_post_image_max_height);
    private static final int sidePadding = CyneFenApplication.getAppResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
    public ImageView imageView;
    public ImageView retryView;
    GroupPostImageHolder$OnClickImagePartListener partClickListener;
    double aspectRatio;
    int maxWidth;
    private Point containerSize;
    int bindToken;

    public GroupPostImageHolder(View itemView, Point containerSize, GroupPostImageHolder$OnClickImagePartListener partClickListener) {
        super(itemView);
        this.containerSize = containerSize;
        // Container height over width; for example, 1920/1080 gives about 1.78. The transformation
        // crops images whose height-to-width ratio exceeds this value.
        aspectRatio = (double) this.containerSize.y / this.containerSize.x;
        // Usable width after the horizontal margin on both sides; for example, 1080 - 2*48 = 984
        // if the margin were 48.
        maxWidth = this.containerSize.x - sidePadding * 2;
        this.partClickListener = partClickListener;
        imageView = (ImageView) itemView.findViewById(R.id.imageview_group_post_image);
        retryView = (ImageView) itemView.findViewById(R.id.imageview_group_post_image_retry);
    }

    @Override
    public void release() {

    }

    @Override
    public void bind(GroupPostData groupPostData) {
        retryView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        GroupPostImageData imageData = (GroupPostImageData) groupPostData;
        final String url = ImagePathHelper.resolveImagePath(imageData.data.getThumbNailForDetail());
        // Each bind gets a new token. Callbacks created by earlier binds compare their own token
        // against it and return early.
        final int token = ++bindToken;
        // With a mobile connection and the enabled flag, the first request only fetches with
        // fromDisk true, and the view appears in the callback. Otherwise the image view shows at
        // once and loads with fromDisk false.
        if (NetworkHelper.isMobileConnected() && CyneFenApplication.enabled) {
            PicassoImageHelper.loadUrl(url, true).a(new GroupPostImageHolder$1(this, url, token));
        } else {
            showImage();
            loadImage(url, false, null);
        }
        // Listeners are replaced on each bind so that they capture this bind's url and image data.
        retryView.setOnClickListener(new GroupPostImageHolder$2(this, url));
        imageView.setOnClickListener(new GroupPostImageHolder$3(this, imageData));
    }

    final void showRetry() {
        retryView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    final void showImage() {
        retryView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    //load image from url
    void loadImage(String url, boolean fromDisk, Callback callback) {
        // The callback may be null, as in bind's direct load and in the $1 success path.
        PicassoImageHelper
                .loadUrl(url, fromDisk)
                .a(R.drawable.ic_images)
                .b(R.drawable.ic_broken_image)
                .a(new GroupPostImageHolder$MaxImageTransformation(this, url))
                .a(imageView, callback);
    }
}
