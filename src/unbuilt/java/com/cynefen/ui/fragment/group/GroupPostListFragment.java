/*
 * Shows one group's posts in a swipe-to-refresh RecyclerView. onCreateView inflates the layout,
 * reads the group id from the "GID" argument and binds the views before handing off to
 * RecyclerFragment. onViewCreated then sets up the adapter, header wrapper and listeners, and only
 * after that builds the presenter. The presenter calls back through the view interfaces this class
 * implements, such as showPosts, onItemRangeInserted and hideLoading2, and each of these updates
 * the wrapper adapter or the empty view. The refresh and scroll listener classes read the
 * package-private presenter field directly.
 */
package com.cynefen.ui.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupPostAdapter;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.group.view.GroupFooterView;
import com.cynefen.mv_.group.presenter.GroupPostListPresenter;
import com.cynefen.mv_.view.group.GroupPostCommentView2;
import com.cynefen.mv_.view.group.GroupPostListView;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderWrapperAdapter;
import com.cynefen.ui.widget.recycler.scroll.EndlessScrollListener;

import java.util.List;

public class GroupPostListFragment extends RecyclerFragment implements GroupPostListView , GroupPostCommentView2 {

    /**
     * Set from the "GID" argument in onCreateView, so getArguments() must be non-null by then; the
     * value is passed on to the presenter's constructor.
     */
    public String groupId;

    private GroupPostAdapter adapter;

    /**
     * Declared as GroupFooterView but assigned a GroupPostListPresenter; it is package-private
     * because GroupPostListRefreshListener and GroupPostListScrollListener call it.
     */
    GroupFooterView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated and bound to this fragment before the call to super.onCreateView.
        rootView = inflater.inflate(R.layout.fragment_group_post_list, container, false);
        groupId = getArguments().getString("GID");
        ButterKnife.bind(this,rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        // The fragment is passed three times, once for each view role the presenter needs;
        // setLoading(true) and showFooter() can only run after the presenter exists.
        presenter = new GroupPostListPresenter(groupId, this, this, this);
        presenter.setLoading(true);
        presenter.showFooter();
    }

    /**
     * Wraps a new GroupPostAdapter in a HeaderWrapperAdapter and gives the wrapper, not the inner
     * adapter, to the RecyclerView, so every notify call in this class goes through loadingHelper.
     * The progress layout set as header here is what the scroll listener checks with hasHeader()
     * before asking for more.
     */
    private void refresh(){
        adapter = new GroupPostAdapter(getActivity(),this,"group_detail",this);
        loadingHelper = new HeaderWrapperAdapter(adapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),R.drawable.pic_group_divider_grey,1,false,false));
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        mSwipeRefreshLayout.setOnRefreshListener(new GroupPostListRefreshListener(this));
        recyclerView.setOnScrollListener(new EndlessScrollListener("group_detail", new GroupPostListScrollListener(this)));
    }


    @Override
    public void showPosts(List<GroupPost> posts) {
        // The posts go into the inner adapter, but the change is announced on the wrapper, because
        // the wrapper is the adapter the RecyclerView observes.
        adapter.setPosts(posts);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        loadingHelper.notifyItemRangeInserted(positionStart, itemCount);
        // When rows are inserted at the top, for example positionStart 0 with itemCount 5, the
        // list jumps to position 0 so the new first rows are visible; inserts lower down leave the
        // scroll position alone.
        if(positionStart == 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void scrollToTop() {
        // Animated scroll, unlike the instant jump in onItemRangeInserted.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.hideFooter();
    }

    @Override
    protected void showError(String url, boolean retryable, View.OnClickListener clickListener) {
        // Does nothing once the fragment is no longer active. For a retryable error, the group
        // connect-error text formatted with url replaces the description and the empty view is
        // made visible; a non-retryable error keeps whatever the base class shows.
        if(isActive()) {
            super.showError(url, retryable, clickListener);
            if(retryable && isActive()) {
                TextView tvDescription = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
                tvDescription.setText(getString(R.string.text_group_top_connect_error, url));
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideLoading2() {
        // Used as the no-result state: shows the empty view with the no-result text, but only
        // while the fragment is active.
        if(isActive()) {
            mEmptyView.setVisibility(View.VISIBLE);
            TextView tvDescription = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
            tvDescription.setText(R.string.text_group_top_no_result);
        }
    }
}
