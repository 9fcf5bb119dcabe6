/*
 * Lists incoming connection requests and lets the user act on them. A single
 * IncomingFriendshipAdapter serves both as the presenter and as the RecyclerView's adapter;
 * onCreate builds it, wires the list and starts loading. The adapter calls back into this activity
 * to open other screens, toggle the empty and error views, and show one-item dialogs whose item
 * reports the friendship back to it. The latest dialog is kept in a field so onDestroy can dismiss
 * it after releasing the presenter.
 */
package com.cynefen.ui.activity.connection;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.connection.IncomingFriendshipAdapter;
import com.cynefen.mv_.model.dto.connection.IncomingFriendship;
import com.cynefen.mv_.connection.view.FriendshipView;
import com.cynefen.mv_.connection.ui.IncomingFriendshipView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.dialog.ListDialog;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.Toolbar;

public class IncomingFriendshipActivity extends BaseActivity implements
        IncomingFriendshipView {

    /**
     * Set by showAccepted, showIgnored and showRemoved; null until one of them runs.
     */
    private Dialog dialog;
    public static final int[] REQUEST_CODES = {130, 134};

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_and_error_view)
    View mEmptyAndErrorView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_error)
    TextView mError;
    @BindView(R.id.empty_view)
    View mEmptyView;

    private FriendshipView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_friendship);
        ButterKnife.bind(this);
        setToolbarTitleRes(R.string.text_friends_requests);
        // The adapter is the presenter, which the cast in setupRecyclerView relies on; this
        // activity fills all three constructor arguments.
        presenter = new IncomingFriendshipAdapter(this, this, this);
        presenter.showLoading();
        setupRecyclerView();
        // Runs after the list is wired, so the adapter is already set on the list when loading
        // begins.
        presenter.setFriendshipLoading(true);
    }

    private void setupRecyclerView() {
        mRecyclerView.setAdapter((IncomingFriendshipAdapter) presenter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable
                .pic_group_divider_light_grey, 1, false, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_incoming_friendship, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_friends:
                presenter.refreshFriendships();
                return true;
        }
        // Items other than action_add_friends return false without reaching the superclass's
        // handler.
        return false;
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_incoming_friendship);
    }

    @Override
    public void loadAll() {
        Intent intent = new Intent(this, MakeFriendsActivity.class);
        startActivity(intent);
    }

    @Override

    public void showNotice(String targetUid) {
        Intent intent = new Intent(this, AddRequestActivity.class);
        // AddRequestActivity passes its intent, with this extra, to its presenter's handleIntent.
        intent.putExtra("com.cynefen.ui.activity.connection.EXTRA_TARGET_UID", targetUid);
        startActivity(intent);
    }

    @Override
    public void showResult(String requestId, String type) {
        Intent intent = new Intent(IncomingFriendshipActivity.this, CareerActivity.class);
        // The first argument goes under EXTRA_USER_ID and the second under FRIEND_REQUEST_ID.
        intent.putExtra("EXTRA_USER_ID", requestId);
        intent.putExtra("FRIEND_REQUEST_ID", type);
        startActivity(intent);
    }

    @Override
    public void showRejected(String userId) {
        Intent i = new Intent(IncomingFriendshipActivity.this, CareerActivity.class);
        i.putExtra("EXTRA_USER_ID", userId);
        // Unlike showResult, only the user id is passed.
        startActivity(i);
    }

    @Override
    public void clearRequests() {
        // Only the empty view is touched here; the error container is toggled separately by
        // showDeleted and finishList.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMore() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showDeleted(String message) {
        mError.setText(message);
        mEmptyAndErrorView.setVisibility(View.VISIBLE);

    }

    @Override
    public void finishList() {
        mEmptyAndErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showAccepted(final IncomingFriendship friendship) {
        // The dialog's only item uses the text_delete label. Here choosing it calls
        // onFriendshipIgnored, while showIgnored and showRemoved call onFriendshipRemoved and
        // onFriendshipReported.
        dialog = new ListDialog.Builder(this).setItemResource(R.string
                .text_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onFriendshipIgnored(friendship);
                // The click's dialog parameter shadows the field, so the field is reached through
                // the outer instance.
                IncomingFriendshipActivity.this.
                        dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    @Override
    public void showIgnored(final IncomingFriendship friendship) {
        dialog = new ListDialog.Builder(this).setItemResource(R.string
                .text_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onFriendshipRemoved(friendship);
                IncomingFriendshipActivity.this.
                        dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    @Override
    public void showRemoved(final IncomingFriendship interaction) {
        dialog = new ListDialog.Builder(this).setItemResource(R.string
                .text_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onFriendshipReported(interaction);
                IncomingFriendshipActivity.this.
                        dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the superclass's teardown.
        presenter.hideLoading();
        // Null if no dialog was ever shown; cleared after dismissing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
