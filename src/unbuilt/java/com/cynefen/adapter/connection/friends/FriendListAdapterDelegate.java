/*
 * Supplies the header row of the friend list. The boolean a() is true only where the item's type
 * is 1. The single-argument a() inflates item_friends_header into a FriendListHeaderViewHolder
 * that keeps a reference back to this delegate. The three-argument a() binds that holder with the
 * item's FriendListHeaderData. The activity and listener fields are package-visible, so the holder
 * and its click listeners read them.
 */
package com.cynefen.adapter.connection.friends;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.mv_.conversation.FriendSystemView;
import com.cynefen.mv_.model.dto.connection.FriendListData;
import com.cynefen.mv_.model.dto.connection.FriendListHeaderData;

import java.util.List;

public class FriendListAdapterDelegate extends com.f.a.a_2<List<FriendListData>> {

    Activity activity;
    FriendSystemView listener;

    private LayoutInflater inflater;

    public FriendListAdapterDelegate(Activity activity, int viewType, FriendSystemView friendsPresenter) {
        super(viewType);
        this.activity = activity;
        this.listener = friendsPresenter;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean a(List<FriendListData> items, int position) {
        // type 1 marks the header row
        return 1 == items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_friends_header, parent, false);
        return new FriendListHeaderViewHolder(this, itemView);
    }

    @Override
    public void a(List<FriendListData> items, int position, RecyclerView.ViewHolder holder) {
        // Both casts rely on this delegate building only FriendListHeaderViewHolder rows; a type-1
        // item whose data is not FriendListHeaderData would throw ClassCastException.
        FriendListHeaderViewHolder h = (FriendListHeaderViewHolder) holder;
        h.bind((FriendListHeaderData) items.get(position).getData());
    }
}
