/*
 * Row holder for a group list. ButterKnife fills the title and portrait views, and a click on the
 * item layout passes the stored position to the adapter's presenter.
 */
package com.cynefen.adapter.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynefen.R;

public class MyGroupAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_name)
    TextView mTitleTextView;
    @Bind(R.id.drawee_portrait)
    ImageView mPortraitDraweeView;
    /**
     * Never set here: the click reports whatever value was last assigned to it, or 0 by default.
     */
    int position;

    final MyGroupAdapter adapter;

    public MyGroupAdapter$ViewHolder(MyGroupAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // This call must run, since it also registers the @OnClick handler below.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.ll_item_my_group) void onItemClick() {
        adapter.presenter.onPageSelected(position);
    }
}
