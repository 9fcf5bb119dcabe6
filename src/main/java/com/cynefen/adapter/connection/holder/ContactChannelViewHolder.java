/*
 * Row with phone, weixin and qq containers. Each forwards a tap to a different
 * CareerNavigationView callback: phone to onLoad, weixin to onRefresh and qq to onClick.
 */
package com.cynefen.adapter.connection.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.R;
import com.cynefen.mv_.connection.view.CareerNavigationView;

public class ContactChannelViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set once in the constructor and read at tap time by all three listeners.
     */
    private CareerNavigationView callback;

    private View phoneContainer;
    private View weixinContainer;
    private View qqContainer;

    public ContactChannelViewHolder(View itemView, final CareerNavigationView inCallback) {
        super(itemView);
        this.callback = inCallback;
        // findViewById returns null for a missing id, so the layout must contain all three
        // container ids or setOnClickListener below throws.
        phoneContainer = itemView.findViewById(R.id.ll_phone_container);
        weixinContainer = itemView.findViewById(R.id.ll_weixin_container);
        qqContainer = itemView.findViewById(R.id.ll_qq_container);
        phoneContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onLoad();
            }
        });
        weixinContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRefresh();
            }
        });
        qqContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
    }
}
