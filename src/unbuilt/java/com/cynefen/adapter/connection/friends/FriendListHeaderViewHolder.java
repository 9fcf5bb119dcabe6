/*
 * Holds the views of the friend list header row. The constructor looks up the friend count text
 * and the unread indicator. It wires five tappable areas to their own click listeners, each given
 * this holder and the delegate. bind then fills the count text and shows or hides the indicator
 * from the header data.
 */
package com.cynefen.adapter.connection.friends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.connection.FriendListHeaderData;

public class FriendListHeaderViewHolder extends RecyclerView.ViewHolder {

    final FriendListAdapterDelegate adapter;

    private TextView friendsCountView;
    private ImageView unreadIndicator;

    public FriendListHeaderViewHolder(FriendListAdapterDelegate adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        friendsCountView = (TextView) itemView.findViewById(R.id.tv_friends_count);
        unreadIndicator = (ImageView) itemView.findViewById(R.id.iv_unread_indicator);
        itemView.findViewById(R.id.ll_add_friends_container).setOnClickListener(new AddFriendClickListener(this, adapter));
        itemView.findViewById(R.id.ll_maybe_know_container).setOnClickListener(new MaybeKnowClickListener(this, adapter));
        itemView.findViewById(R.id.ll_friends_requests_container).setOnClickListener(new FriendRequestsClickListener(this, adapter));
        itemView.findViewById(R.id.ll_nearby_container).setOnClickListener(new NearbyClickListener(this, adapter));
        itemView.findViewById(R.id.fl_search_friend).setOnClickListener(new SearchFriendClickListener(this, adapter));
    }

    public void bind(FriendListHeaderData data) {
        // The count is formatted into the text_my_friends_count string resource through the
        // activity held by the delegate.
        friendsCountView.setText(adapter.activity.getString(R.string.text_my_friends_count, data.getFriendCount()));
        // Any positive unread request count shows the indicator; zero or a negative count hides it
        // with GONE, which also gives up its layout space.
        if (data.getUnreadFriendsRequestsCount() > 0) {
            unreadIndicator.setVisibility(View.VISIBLE);
        } else {
            unreadIndicator.setVisibility(View.GONE);
        }
    }
}
