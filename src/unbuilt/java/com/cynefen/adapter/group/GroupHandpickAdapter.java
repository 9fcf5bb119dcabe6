/*
 * Feeds a RecyclerView with handpicked group posts, optionally preceded by one banner ad row.
 * getItemViewType decides the row kind from hasHeader and position, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder binds either a handpick, with positions
 * shifted past the header, or the header text. The list, the header flag and the header text are
 * set separately, and none of the setters notifies the view.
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
import com.cynefen.mv_.presenter.ad.HandpickAdView;
import com.cynefen.mv_.model.dto.group.GroupHandpick;
import com.cynefen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupHandpickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<GroupHandpick> handpicks;
    private boolean hasHeader;
    private HandpickAdView handpickAdView;
    private Activity activity;
    private int imageSize;
    private int itemWidth;
    private String headerText;


    public GroupHandpickAdapter(Activity activity,int imageSize,HandpickAdView handpickAdView) {
        this.activity = activity;
        this.handpickAdView = handpickAdView;
        this.handpicks = new ArrayList<>();
        this.imageSize = imageSize;
        // Width handed to every handpick holder: the screen width from ScreenUtils less 16,
        // computed once at construction.
        this.itemWidth=ScreenUtils.getScreenWidth(activity)-16;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 899: // handpicked post
                View handpickView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_handpick_post_list, parent, false);
                holder = new GroupHandpickViewHolder(handpickView,activity,imageSize,itemWidth);
                break;

            case 3456: // header ad
                View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_handpick_ad, parent, false);
                holder = new BannerViewHolder(bannerView, handpickAdView, activity);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type codes as getItemViewType, so the casts below match the
        // holders created for them.
        switch (getItemViewType(position)) {
            case 899:
                GroupHandpickViewHolder groupHandpickViewHolder = (GroupHandpickViewHolder) holder;
                groupHandpickViewHolder.bindData(getHandpick(position));
                break;
            case 3456:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                bannerViewHolder.bindImageUrl(headerText);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row when hasHeader is set: three handpicks with a header give four rows.
        int itemCount = handpicks.size();
        itemCount+=(hasHeader?1:0);
        return itemCount;
    }

    private GroupHandpick getHandpick(int position) {
        // Row 0 is the banner when a header is shown, so handpick rows are offset by one: row 2
        // maps to handpicks[1].
        if (hasHeader) {
            return handpicks.get(position - 1);
        } else {
            return handpicks.get(position);
        }
    }

    public void setHandpicks(List<GroupHandpick> handpicks) {
        this.handpicks = handpicks;
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the banner, and only while hasHeader is true; every other row is
        // a handpick.
        if (hasHeader && position == 0) {
            return 3456;
        } else {
            return 899;
        }
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }
}
