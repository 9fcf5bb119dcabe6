/*
 * Holds the avatar, name, secondary text, time and badge views of one conversation row, filled
 * from the item view by ButterKnife in the constructor.
 */
package com.cynefen.adapter.connection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.ui.widget.CircleImageView;

class ConversationViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.civ_avatar)
    CircleImageView avatar;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.iv_badge)
    ImageView badge;
    @BindView(R.id.tv_primary)
    TextView primary;
    @BindView(R.id.tv_secondary)
    TextView secondary;

    public ConversationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Returns the layout position, which can differ from the adapter position while a layout pass
     * is pending.
     */
    public int getCurrentPosition() {
        return super.getLayoutPosition();
    }
}
