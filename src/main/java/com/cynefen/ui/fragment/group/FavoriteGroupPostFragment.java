/*
 * Shows the user's favorite group posts in a pull-to-refresh list driven by a
 * GroupPostListPresenterImpl, which calls back into this fragment through the view interfaces it
 * implements. Posts live in a GroupPostAdapter wrapped by a HeaderFooterAdapter that carries a
 * recommendation header and a progress view. When the presenter sends recommended posts with a
 * reason, showingRecommended is set and item events are detached until plain posts arrive again. A
 * long-click dialog offers delete and share. refresh() closes that dialog and showCount() removes
 * one row.
 */
package com.cynefen.ui.fragment.group;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupPostAdapter;
import com.cynefen.adapter.group.HeaderFooterAdapter;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.group.presenter.GroupPostListPresenterImpl;
import com.cynefen.mv_.group.ui.GroupEmptyView;
import com.cynefen.mv_.group.ui.GroupPostListView;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.recyclerview.scroll.TrackingScrollListener;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.group.GroupPostShare;

import java.util.List;

public class FavoriteGroupPostFragment extends RecyclerFragment implements
        GroupPostListView, GroupEmptyView {

    /**
     * Typed as the contract-package GroupPostListView, not the ui-package interface this fragment
     * implements. It is replaced and registered again each time the view is created.
     */
    private com.cynefen.mv_.group.contract.GroupPostListView presenter;
    private GroupPostAdapter adapter;
    /**
     * The last dialog opened by updatePost. refresh() dismisses this one, so only the most recent
     * dialog can be closed through it.
     */
    private Dialog dialog;
    /**
     * True from showPosts(posts, reason) until the next showPosts(posts). onLoadMoreEnd reads it
     * so that recommended mode keeps its header and its detached listener.
     */
    private boolean showingRecommended;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_post_list, container, false);
        ButterKnife.bind(this, rootView);
        // A rebuilt view on the same fragment still holds the earlier presenter, which is
        // unregistered here before a new one replaces it; otherwise the old one would stay
        // registered.
        if (presenter != null) {
            presenter.unregister();
        }
        presenter = new GroupPostListPresenterImpl(this, this, this);
        presenter.register();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and wrapper must exist before loadPosts runs, because showPosts and the
        // other callbacks write to them.
        setupRecyclerView();
        presenter.loadPosts(true);
    }

    private void setupRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false, where the first load in onViewCreated passes true.
                presenter.loadPosts(false);
            }
        });
        // All change notifications go to loadingHelper, the wrapper, not to adapter, so the
        // wrapper's extra rows are counted in the positions.
        adapter = new GroupPostAdapter(getActivity(), this, presenter, "favorite_group", this);
        loadingHelper = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_grey, 1, false, false));
        ((HeaderFooterAdapter) loadingHelper).setHeader(LayoutInflater.from(getActivity()).inflate(R.layout.header_group_no_result_recommend, recyclerView, false));
        // The progress view is set as the wrapper's header. While the wrapper reports its header
        // shown, the scroll listener below asks for no further page.
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        recyclerView.setOnScrollListener(new TrackingScrollListener("favorite_group",new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // LoadMoreChecker decides from the scroll delta and the layout manager's position.
                // The isHeaderShown check keeps repeated scroll events from calling loadMore while
                // the wrapper's header is up.
                if (LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager()) && !loadingHelper.isHeaderShown()) {
                    presenter.loadMore();
                }
            }
        }));
    }

    @Override
    public void showPosts(List<GroupPost> posts) {
        ((HeaderFooterAdapter) loadingHelper).hideTopHeader();
        showingRecommended = false;
        adapter.setListener(presenter);
        adapter.setPosts(posts);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void showPosts(List<GroupPost> posts, String reason) {
        // Recommended posts aren't favorites, so item events are cut off from the presenter until
        // showPosts restores it.
        showingRecommended = true;
        adapter.setListener(null);
        HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) loadingHelper;
        ((TextView) headerFooterAdapter.getPendingHeader().findViewById(R.id.tv_recommend_reason)).setText(reason);
        // The reason text is written into the pending header before it is shown, so it appears
        // already filled in.
        headerFooterAdapter.showTopHeader();
        adapter.setPosts(posts);
        headerFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreEnd() {
        // Ends a load-more the same way showPosts does: hides header2 and restores the presenter
        // as item listener, unless recommended posts are displayed.
        if (!showingRecommended) {
            ((HeaderFooterAdapter)loadingHelper).hideTopHeader();
            adapter.setListener(presenter);
        }
        // The redraw runs in both modes, so the list refreshes even when recommended posts keep
        // their header and detached listener.
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void showRange(int posStart, int count) {
        // Positions from the presenter are applied to the wrapper unchanged. For example,
        // showRange(20, 10) animates ten new rows at positions 20 to 29.
        loadingHelper.notifyItemRangeInserted(posStart, count);
    }

    @Override
    public void showEmpty() {
        // An empty result only scrolls to the top; the empty-view text is set in hideLoading.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void updatePost(final GroupPost post, final int position) {
        // Each long-click builds a new dialog, and the field keeps only the latest one.
        dialog=new Dialog(getActivity());
        dialog.setCancelable(true);

        LayoutInflater inflater=getActivity().getLayoutInflater();
        View view=inflater.inflate(R.layout.dialog_group_longclick,null);
        // Window features must be requested before content is set, which is why setContentView
        // comes last.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Button shoucang_button= (Button) view.findViewById(R.id.button_shoucang);
        Button share_button= (Button) view.findViewById(R.id.button_share);

        shoucang_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button does not dismiss the dialog itself, so the dialog stays open until
                // refresh() dismisses it.
                presenter.deletePost(post.getPid(),position);
            }
        });

        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupPostShare.shareGroupPost(getActivity(), post.getPid(), post);
                // Sharing closes the dialog directly.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        showSnackMessage(message);
    }

    @Override
    public void refresh() {
        dialog.dismiss();
    }

    @Override
    public void showCount(int position) {
        // Removes only the row at this wrapper position without rebinding the others. For example,
        // showCount(3) animates away the fourth row.
        loadingHelper.notifyItemRemoved(position);
    }

    @Override
    public void onLoadMore() {
        ((HeaderFooterAdapter)loadingHelper).showTopHeader();
        // Shows the top header and redraws the whole list. onLoadMoreEnd hides it again unless
        // recommended posts are on screen.
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    protected void showError(String message, boolean showEmptyView, View.OnClickListener listener) {
        super.showError(message, showEmptyView, listener);
        // The base error handling runs first. The empty view then gets the connection-error text
        // with the message, but only when showEmptyView is set and the fragment is active.
        if (showEmptyView && isActive()) {
            ((TextView)mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_group_top_connect_error, message));
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (isActive()) {
            // Shows the empty view with the no-favorites text rather than hiding anything. It does
            // nothing while the fragment is inactive.
            mEmptyView.setVisibility(View.VISIBLE);
            ((TextView)mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_my_collection_post_no_result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register() in onCreateView.
        presenter.unregister();
    }
}
