/*
 * Holds one ad banner row. A tap on the image calls the presenter's openAd, and a tap on the close
 * button calls its closeAd. loadBanner shows an image sized to the screen width.
 */
package com.cynefen.adapter.group.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.mv_.ad.HandpickAdPresenter;
import com.cynefen.utils.ScreenUtils;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    ImageView bannerImage;
    View closeButton;
    private int bannerWidth;
    private String imageUrl;
    private HandpickAdPresenter presenter;

    public BannerViewHolder(View itemView, HandpickAdPresenter handpickAdPresenter, Activity activity) {
        super(itemView);
        this.presenter = handpickAdPresenter;
        bannerImage = (ImageView) itemView.findViewById(R.id.iv_banner);
        closeButton = itemView.findViewById(R.id.iv_close);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openAd();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.closeAd();
            }
        });
        // Measured once here, so every later loadBanner uses the screen width from construction
        // time.
        bannerWidth = ScreenUtils.getScreenWidth(activity);
    }

    public void loadBanner(String imageUrl) {
        this.imageUrl = imageUrl;
        // Width comes from the screen; 0 is passed as the height to the loader's resize.
        ImageLoader.loadPath(this.imageUrl)
                .resize(bannerWidth, 0)
                .into(bannerImage);
    }

}
