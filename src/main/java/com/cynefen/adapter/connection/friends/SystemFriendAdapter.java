/*
 * Shows system friends in the friend list as rows of type 9, reusing the same
 * avatar-with-two-lines holder as FriendAdapter. Unlike ordinary friends, these rows read photo
 * and name straight from the SystemFriend payload and supply no second-line text. A tap reports
 * the bound system friend to FriendSelectionView.
 */
package com.cynefen.adapter.connection.friends;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.cynefen.R;
import com.cynefen.adapter.connection.holder.ConnectionSimpleHolder;
import com.cynefen.mv_.connection.view.FriendSelectionView;
import com.cynefen.mv_.model.dto.connection.FriendListData;
import com.cynefen.mv_.model.dto.connection.SystemFriend;

import java.util.List;

/**
 * 系统好友列表适配器
 */
public class SystemFriendAdapter extends com.hannesdorfmann.adapterdelegates.AbsAdapterDelegate<List<FriendListData>> {

    private Activity activity;
    private LayoutInflater inflater;
    private FriendSelectionView actions;

    public SystemFriendAdapter(Activity activity, int delegateManagerId, FriendSelectionView actions) {
        super(delegateManagerId);
        this.activity = activity;
        this.actions = actions;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public boolean isForViewType(List<FriendListData> dataList, int position) {
        // Type 9 items are claimed, and their payload must be a SystemFriend for the cast below.
        return 9 == dataList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SystemFriendHolder(inflater.inflate(R.layout.item_common_avatar_with_two_line_content, parent, false));
    }

    @Override
    public void onBindViewHolder(List<FriendListData> dataList, int position, RecyclerView.ViewHolder holder) {
        SystemFriendHolder friendHolder = (SystemFriendHolder) holder;
        // Throws ClassCastException if a type 9 item carries any other payload.
        SystemFriend friend = (SystemFriend) dataList.get(position).getData();
        friendHolder.bind(friend);
    }

    public class SystemFriendHolder extends ConnectionSimpleHolder {

        /**
         * Set in bind and read by the click listener, so a tap reports the system friend shown by
         * this recycled row.
         */
        private SystemFriend friend;

        public SystemFriendHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onSystemFriendSelected(friend);
                }
            });
        }

        public void bind(SystemFriend friend) {
            this.friend = friend;
            // The neutral default avatar is the fallback for every system friend, and null is
            // passed where FriendAdapter passes education text.
            bind(this.friend.getPhoto(), R.drawable.pic_default_avatar, this.friend.getName(), null, Optional.empty());
        }
    }
}
