/*
 * Shows the posts of one group, named by the GID argument, in a RecyclerView wrapped by a
 * RecyclerFooterAdapter, with pull-to-refresh and scroll paging. onViewCreated sets up the list
 * and, when both sides support it, hands scroll events to the hosting activity's callbacks. It
 * then creates the presenter, loads posts with true and joins the group, and onDestroy quits the
 * group. Paging runs inside a PicassoFlingScrollListener carrying the group_detail tag, the same
 * tag given to the adapter.
 */
package com.cynefen.fragment.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.R;
import com.cynefen.adapter.GroupPostListAdapter;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.mvp.presenter.group.GroupDetailsPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupDetailsPresenterImpl;
import com.cynefen.mvp.view.group.GroupDetailsPostListView;
import com.cynefen.mvp.view.group.GroupPostLikeListView;
import com.cynefen.widget.DividerItemDecoration;
import com.cynefen.widget.RecyclerFooterAdapter;
import com.cynefen.widget.picasso.scroll.PicassoFlingScrollListener;

import java.util.List;

public class GroupPostListFragment extends RecyclerFragment implements GroupDetailsPostListView, GroupPostLikeListView {

    /**
     * This is read in onCreateView without a null check on getArguments, so the fragment must be
     * created with a bundle holding GID.
     */
    public String groupId;
    private GroupPostListAdapter adapter;
    GroupDetailsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_posts, container, false);
        groupId = getArguments().getString("GID");
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();

        // The activity's scroll callbacks are wired only when the list is an
        // ObservableRecyclerView and the activity implements ObservableScrollViewCallbacks.
        // Otherwise the step is skipped with no error.
        if (recyclerView instanceof ObservableRecyclerView &&
                getActivity() instanceof ObservableScrollViewCallbacks) {
            ObservableScrollViewCallbacks callbacks = (ObservableScrollViewCallbacks) getActivity();
            ((ObservableRecyclerView) recyclerView).setScrollViewCallbacks(callbacks);
        }

        presenter = new GroupDetailsPresenterImpl(groupId, this, this);
        presenter.loadPosts(true);
        // Joining the group follows the first load, and quitGroup in onDestroy is its counterpart.
        presenter.joinGroup();
    }

    private void setupRecyclerView() {
        // The group_detail tag here matches the one given to the fling scroll listener below.
        adapter = new GroupPostListAdapter(getActivity(), this, "group_detail");
        footerAdapter = new RecyclerFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.a(new DividerItemDecoration(getActivity(), R.drawable.divider_spliterline_1dp, 1, false, false));
        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.view_list_footer, recyclerView, false));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshPosts();
            }
        });
        // setOnScrollListener holds a single listener, so this wrapped listener is the only one
        // set through it. Refresh asks the presenter for refreshPosts.
        recyclerView.setOnScrollListener(new PicassoFlingScrollListener("group_detail", new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The wrapped listener's base onScrolled runs first. The footer check then comes
                // before the ScrollableHelper check, and the cast holds because a
                // LinearLayoutManager is installed above.
                super.onScrolled(recyclerView, dx, dy);
                if (!footerAdapter.isFooterShown()) {
                    if (ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) GroupPostListFragment.this.recyclerView.getLayoutManager())) {
                        presenter.loadMorePosts();
                    }
                }
            }
        }));
    }

    @Override
    public void showPosts(List<GroupPost> posts) {
        adapter.setPosts(posts);
        footerAdapter.finishLoading();
    }

    @Override
    public void showLoading() {
        footerAdapter.finishLoading();
    }

    @Override
    public void updateCount(int itemCount, int totalCount) {
        // When the presenter reports zero items, one extra call is made on the list after the
        // footer counts are updated.
        footerAdapter.updateCounts(itemCount, totalCount);
        if (itemCount == 0) {
            recyclerView.a(0);
        }
    }

    @Override
    public void showEmptyState() {
        recyclerView.b(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This leaves the group that was joined in onViewCreated.
        presenter.quitGroup();
    }

    @Override
    protected void showSnackbarNow(String msg, boolean reload, ActionClickListener listener) {
        // The superclass snackbar still shows. With reload, the empty view also appears with msg
        // in the network error text.
        super.showSnackbarNow(msg, reload, listener);
        if (reload) {
            TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_message);
            tvMessage.setText(getString(R.string.text_network_error, msg));
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        // The empty view is shown with the empty-group-posts text.
        emptyView.setVisibility(View.VISIBLE);
        TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_message);
        tvMessage.setText(R.string.text_empty_group_posts);
    }
}
