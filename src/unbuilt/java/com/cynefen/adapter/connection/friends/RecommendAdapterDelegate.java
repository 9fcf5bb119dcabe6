/*
 * Supplies recommended-friend rows for a list of IncomingFriendship items. The boolean a() is true
 * only where the item's type string equals "recommend". The single-argument a() inflates
 * item_recommend_friend into a RecommendFriendViewHolder tied to this delegate. The three-argument
 * a() binds the item at that position. The listener field is package-visible for the holder's
 * click listeners.
 */
package com.cynefen.adapter.connection.friends;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.mv_.conversation.FriendRequestView;
import com.cynefen.mv_.model.dto.connection.IncomingFriendship;

import java.util.List;

public class RecommendAdapterDelegate extends com.f.a.a_2<List<IncomingFriendship>> {

    FriendRequestView listener;

    private LayoutInflater inflater;

    public RecommendAdapterDelegate(Activity activity, int viewType, FriendRequestView friendsPresenter) {
        super(viewType);
        this.listener = friendsPresenter;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean a(List<IncomingFriendship> items, int position) {
        // Calling equals on the literal keeps a null type from throwing; the test simply fails.
        return "recommend".equals(items.get(position).getType());
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_recommend_friend, parent, false);
        return new RecommendFriendViewHolder(this, itemView);
    }

    @Override
    public void a(List<IncomingFriendship> items, int position, RecyclerView.ViewHolder holder) {
        RecommendFriendViewHolder h = (RecommendFriendViewHolder) holder;
        h.bind(items.get(position));
    }
}
