/*
 * Renders the single header row of the friend list, the item of type 1, whose payload is a
 * FriendListHeaderData. The holder wires five tappable areas of the header layout to
 * FriendListView callbacks once at creation. bind only updates the friend count text and shows the
 * unread indicator when there are unread friend requests. No bound item is stored, so the
 * listeners depend on nothing that bind sets.
 */
package com.cynefen.adapter.connection.friends;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.connection.view.FriendListView;
import com.cynefen.mv_.model.dto.connection.FriendListData;
import com.cynefen.mv_.model.dto.connection.FriendListHeaderData;

import java.util.List;

/**
 * 我的好友列表头部适配器
 */
public class FriendListHeaderAdapter extends com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate<List<FriendListData>> {

    /**
     * Kept for formatting the count string resource in bind.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Receives every tap in the header; each container maps to its own callback.
     */
    private FriendListView actions;

    public FriendListHeaderAdapter(Activity activity, int delegateManagerId, FriendListView actions) {
        super(delegateManagerId);
        this.activity = activity;
        this.actions = actions;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<FriendListData> dataList, int position) {
        // Type 1 marks the header; its payload is cast to FriendListHeaderData when bound.
        return 1 == dataList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FriendListHeaderHolder(inflater.inflate(R.layout.item_friends_header, parent, false));
    }

    @Override
    public void onBindViewHolder(List<FriendListData> dataList, int position, RecyclerView.ViewHolder holder) {
        // The cast holds because only holders created by this delegate reach it.
        FriendListHeaderAdapter.FriendListHeaderHolder friendListHeaderHolder = (FriendListHeaderAdapter.FriendListHeaderHolder) holder;
        FriendListData friendListData = dataList.get(position);
        FriendListHeaderData friendListHeaderData = (FriendListHeaderData) friendListData.getData();
        friendListHeaderHolder.bind(friendListHeaderData);
    }

    public class FriendListHeaderHolder extends RecyclerView.ViewHolder {

        private TextView friendCountView;
        private ImageView unreadIndicator;

        public FriendListHeaderHolder(View itemView) {
            super(itemView);
            friendCountView = (TextView) itemView.findViewById(R.id.tv_friends_count);
            unreadIndicator = (ImageView) itemView.findViewById(R.id.iv_unread_indicator);
            // The five areas map one to one: add friends to onStart, maybe-know to onEmpty, friend
            // requests to onStop, nearby to onReload and search to onItemSelected. Each id must
            // exist in the header layout, since findViewById returns null otherwise and the
            // setOnClickListener call then throws.
            itemView.findViewById(R.id.ll_add_friends_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onStart();
                }
            });
            itemView.findViewById(R.id.ll_maybe_know_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onEmpty();
                }
            });
            itemView.findViewById(R.id.ll_friends_requests_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onStop();
                }
            });
            itemView.findViewById(R.id.ll_nearby_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onReload();
                }
            });
            itemView.findViewById(R.id.fl_search_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onItemSelected();
                }
            });
        }

        public void bind(FriendListHeaderData friendListHeaderData) {
            // The friend count fills the placeholder of the count string resource.
            friendCountView.setText(activity.getString(R.string.text_my_friends_count, friendListHeaderData.getFriendCount()));
            // Compared with a long zero: any positive unread count shows the indicator, zero hides
            // it, and the else branch also resets a recycled header.
            if (friendListHeaderData.getUnreadFriendsRequestsCount() > 0L) {
                unreadIndicator.setVisibility(View.VISIBLE);
            } else {
                unreadIndicator.setVisibility(View.GONE);
            }
        }
    }
}
