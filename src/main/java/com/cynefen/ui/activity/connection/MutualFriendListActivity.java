/*
 * Lists the mutual friends of one connection passed in through the starting intent. onCreate reads
 * the Connection parcelable and then builds the list. setupRecyclerView gives its mutual-friend
 * list to MutualFriendsAdapter and adds a divider and a vertical linear layout.
 */
package com.cynefen.ui.activity.connection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.connection.MutualFriendsAdapter;
import com.cynefen.mv_.model.dto.connection.Connection;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.DividerItemDecoration;

public class MutualFriendListActivity extends BaseActivity{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Read from the intent extra in onCreate. If the extra is absent it is null, and
     * setupRecyclerView then throws NullPointerException.
     */
    Connection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutual_friend_list);
        ButterKnife.bind(this);
        setToolbarTitleRes(R.string.text_mutual_friends);
        // Must run before setupRecyclerView, which reads connection.getMutualFriends().
        connection = getIntent().getParcelableExtra("com.cynefen.ui.activity.connection.MutualFriendListActivity.EXTRA_DATA");
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRecyclerView.setAdapter(new MutualFriendsAdapter(connection.getMutualFriends(),this));

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,R.drawable.pic_group_divider_light_grey, 1,false, false));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public String getPageName() {
        return getResources().getString(R.string.text_mutual_friends);
    }
}
