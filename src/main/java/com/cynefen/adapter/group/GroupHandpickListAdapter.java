/*
 * Feeds a RecyclerView with handpicked group posts, optionally headed by one banner ad row. When
 * showAdHeader is set, position 0 is the ad and each content position maps to handpicks index
 * position − 1. getItemCount, getItemViewType and getHandpick all apply that same offset. Content
 * rows bind a GroupHandpick through GroupHandpickViewHolder, and the ad row asks BannerViewHolder,
 * built with the ad presenter, to load the banner for the current adPlacement.
 */
package com.cynefen.adapter.group;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.group.holder.BannerViewHolder;
import com.cynefen.adapter.group.holder.GroupHandpickViewHolder;
import com.cynefen.mv_.ad.HandpickAdPresenter;
import com.cynefen.mv_.model.dto.group.GroupHandpick;
import com.cynefen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupHandpickListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view types only need to differ; onCreateViewHolder and onBindViewHolder switch on
     * them.
     */
    private static final int ITEM_VIEW_TYPE_CONTENT = 899;
    private static final int ITEM_VIEW_TYPE_AD = 3456;
    private Activity activity;
    private int postImageSize;
    private int availableWidth;
    private List<GroupHandpick> handpicks;
    private HandpickAdPresenter adListener;
    private boolean showAdHeader;
    private String adPlacement;

    public GroupHandpickListAdapter(Activity activity, int postImageSize, HandpickAdPresenter adListener) {
        this.activity = activity;
        this.adListener = adListener;
        this.handpicks = new ArrayList<>();
        this.postImageSize = postImageSize;
        // Width handed to every content holder: the screen width from ScreenUtils minus 16.
        availableWidth = ScreenUtils.getScreenWidth(activity) - 16;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unrecognised view type falls through both cases and returns null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_VIEW_TYPE_CONTENT: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_handpick_post_list, parent, false);
                viewHolder = new GroupHandpickViewHolder(view, activity, postImageSize, availableWidth);
                break;
            }
            case ITEM_VIEW_TYPE_AD: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_handpick_ad, parent, false);
                viewHolder = new BannerViewHolder(view, adListener, activity);
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_VIEW_TYPE_CONTENT:
                GroupHandpickViewHolder groupHandpickViewHolder = (GroupHandpickViewHolder) holder;
                groupHandpickViewHolder.bindHandpick(getHandpick(position));
                break;
            case ITEM_VIEW_TYPE_AD:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // The placement is read at bind time, so a new value from setAdPlacement applies
                // only to later binds.
                bannerViewHolder.loadBanner(adPlacement);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return handpicks.size() + (showAdHeader ? 1 : 0);
    }

    private GroupHandpick getHandpick(int position) {
        // With the ad header shown, position 3 reads handpicks index 2; without it, index 3.
        return showAdHeader ? handpicks.get(position - 1) : handpicks.get(position);
    }

    /**
     * Neither this setter nor the two below notifies the RecyclerView. Toggling the header changes
     * both the count and the offset, so the caller must refresh the adapter.
     */
    public void setHandpicks(List<GroupHandpick> handpicks) {
        this.handpicks = handpicks;
    }

    @Override
    public int getItemViewType(int position) {
        return showAdHeader && position == 0 ? ITEM_VIEW_TYPE_AD : ITEM_VIEW_TYPE_CONTENT;
    }

    public void setAdPlacement(String adPlacement) {
        this.adPlacement = adPlacement;
    }

    public void setShowAdHeader(boolean showAdHeader) {
        this.showAdHeader = showAdHeader;
    }
}
