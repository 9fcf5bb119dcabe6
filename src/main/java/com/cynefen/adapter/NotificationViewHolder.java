/*
 * Holds the views of one notification row and wires two click handlers to it: a click on the row
 * reaches onItemClick, a click on the avatar reaches onAvatarClick. Both handlers read listener
 * from this holder at click time and carry the position the adapter set during bind.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;

class NotificationViewHolder extends RecyclerView.ViewHolder{

    public NotificationViewHolder$OnItemClick itemClick;
    public NotificationViewHolder$OnAvatarClick avatarClick;

    public ImageView avatarView;

    public TextView titleView;

    public TextView contentView;

    public TextView timeView;

    public ImageView unreadView;

    /**
     * Read by both click handlers on each click; the adapter sets it once, when it creates the
     * holder.
     */
    NotificationAdapter$OnItemClickListener listener;

    public NotificationViewHolder(View view) {
        super(view);
        this.avatarView = (ImageView) view.findViewById(R.id.civ_avatar);
        this.titleView = (TextView) view.findViewById(R.id.title_view);
        this.contentView = (TextView) view.findViewById(R.id.tv_content);
        this.timeView = (TextView) view.findViewById(R.id.tv_time);
        this.unreadView = (ImageView) view.findViewById(R.id.iv_unread);
        itemClick = new NotificationViewHolder$OnItemClick(this);
        view.setOnClickListener(itemClick);

        avatarClick = new NotificationViewHolder$OnAvatarClick(this);
        avatarView.setOnClickListener(avatarClick);
    }

    public void setListener(NotificationAdapter$OnItemClickListener listener) {
        this.listener = listener;
    }

}
