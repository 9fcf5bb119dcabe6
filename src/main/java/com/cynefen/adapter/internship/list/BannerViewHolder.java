/*
 * Holds one banner row. The constructor finds the image and close button, wires both to listeners
 * that call back into the InternshipSearchResultView, and reads the screen width once. loadBanner
 * then fetches the URL through the Picasso helper and scales it to that width.
 */
package com.cynefen.adapter.internship.list;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.mv_.internship.view.InternshipSearchResultView;
import com.cynefen.utils.ScreenUtils;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    ImageView bannerIv;

    View closeBtn;


    InternshipSearchResultView listener;

    public BannerViewHolder(View itemView, InternshipSearchResultView listener, Activity activity) {
        super(itemView);
        this.listener = listener;
        bannerIv = (ImageView) itemView.findViewById(R.id.iv_banner);
        closeBtn = itemView.findViewById(R.id.iv_close);
        bannerIv.setOnClickListener(new BannerClickListener(this));
        closeBtn.setOnClickListener(new BannerCloseListener(this));
        imageWidth = ScreenUtils.getScreenWidth(activity);
    }

    private int imageWidth;

    private String bannerUrl;

    public void loadBanner(String bannerUrl) {
        this.bannerUrl = bannerUrl;
        // A target height of 0 lets Picasso derive the height from the width, which keeps the
        // image's aspect ratio.
        PicassoImageHelper.loadUrl(this.bannerUrl).resize(imageWidth, 0).into(bannerIv);
    }
}
