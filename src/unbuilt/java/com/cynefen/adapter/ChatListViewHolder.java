/*
 * View holder for a chat list row, holding the avatar, name, last message, time and unread marker
 * views that ChatListAdapter fills on bind. The constructor finds each view once by id, so binding
 * only has to set their contents. The class implements View.OnClickListener, but the constructor
 * doesn't register it. Row clicks come from the listener the adapter attaches on each bind.
 */
package com.cynefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.widget.CircleImageView;

class ChatListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public CircleImageView avatar;
    public TextView name;
    public TextView lastMessage;
    public TextView time;
    public ImageView unreadIndicator;

    public ChatListViewHolder(View view) {
        super(view);
        avatar = (CircleImageView) view.findViewById(R.id.chatListPortraitImage);
        name = (TextView) view.findViewById(R.id.chatListNamePrimary);
        lastMessage = (TextView) view.findViewById(R.id.chatListTextSecondary);
        time = (TextView) view.findViewById(R.id.chatListTextTertiary1);
        unreadIndicator = (ImageView) view.findViewById(R.id.unreadIndicator);
    }

    @Override
    public void onClick(View view) {

    }
}
