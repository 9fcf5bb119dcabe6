/*
 * Shows the group posts found by a search in a RecyclerView and carries out display commands from
 * a SearchGroupPostListPresenter. onCreateView inflates the layout and binds its views.
 * onViewCreated then builds the list: the post adapter wrapped in a header/footer adapter, a
 * divider, a layout manager, and the refresh and scroll listeners. After that it replaces any
 * earlier presenter and starts the first load. The presenter answers through the view methods,
 * which show or hide the search-result header, swap the adapter's posts and set the result-count
 * text. The refresh and scroll listeners reach the presenter through its package-private field.
 */
package com.cynefen.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.GroupHeaderFooterAdapter;
import com.cynefen.adapter.GroupPostListAdapter;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.mvp.presenter.group.SearchGroupPostListPresenter;
import com.cynefen.mvp.presenter.group.impl.SearchGroupPostListPresenterImpl;
import com.cynefen.mvp.view.group.GroupPostLikeListView;
import com.cynefen.mvp.view.group.SearchGroupPostListView;
import com.cynefen.qbtmobileapp.R;
import com.cynefen.widget.DividerItemDecoration;
import com.cynefen.widget.picasso.scroll.PicassoFlingScrollListener;

import java.util.List;

public class SearchGroupPostListFragment extends RecyclerFragment implements GroupPostLikeListView, SearchGroupPostListView {

    // Set by SearchGroupPostListFragment$$ViewInjector
    View resultCountContainer;
    private GroupPostListAdapter adapter;
    /**
     * The presenter is package-private so the refresh and scroll listeners can call it. It is
     * replaced in each onViewCreated and destroyed in onDestroy.
     */
    SearchGroupPostListPresenter presenter;

    public SearchGroupPostListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the inherited rootView field, and its views are injected
        // before super.onCreateView is called, whose result is returned.
        rootView = inflater.inflate(R.layout.layout_group_post_list, container, false);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
        ensureViews();
        // A fragment's view can be destroyed and created again while the fragment itself lives on,
        // so any earlier presenter is destroyed before a new one is made.
        if (presenter != null) {
            presenter.onDestroy();
        }
        // The fragment is passed for both constructor arguments.
        presenter = new SearchGroupPostListPresenterImpl(this, this);
        presenter.onCreate();
        // true marks the initial load, while the refresh listener passes false.
        presenter.loadPosts(true);
    }

    private void setupList() {
        adapter = new GroupPostListAdapter(getActivity(), this, "search_group_post");
        // Later methods cast the inherited footerAdapter back to GroupHeaderFooterAdapter, relying
        // on this assignment.
        footerAdapter = new GroupHeaderFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.a(new DividerItemDecoration(getActivity(), R.drawable.divider_line_grey_padding_right, 1, false, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((GroupHeaderFooterAdapter) footerAdapter).setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_group_post_search_result, recyclerView, false));
        // Header and footer are inflated with recyclerView as their parent but not attached to it,
        // so the list's layout params apply while the adapter places the views.
        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_common_footer, recyclerView, false));
        swipeRefreshLayout.setOnRefreshListener(new SearchGroupPostListFragment$1(this));
        // The paging listener is handed to PicassoFlingScrollListener along with the same
        // "search_group_post" tag that was given to the adapter.
        recyclerView.setOnScrollListener(new PicassoFlingScrollListener("search_group_post", new SearchGroupPostListFragment$2(this)));
    }

    @Override
    public void showPosts(List<GroupPost> posts) {
        GroupHeaderFooterAdapter headerFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        // showPosts hides the header, while showSearchResult shows it. Both replace the posts and
        // then call d on the wrapper.
        headerFooterAdapter.hideHeader();
        adapter.setPosts(posts);
        headerFooterAdapter.d();
    }

    @Override
    public void hideResultHeader() {
        GroupHeaderFooterAdapter headerFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        headerFooterAdapter.hideHeader();
        headerFooterAdapter.d();
    }

    @Override
    public void updateCount(int position, int count) {
        footerAdapter.a(position, count);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.reset runs the injector's reset, which sets resultCountContainer back to
        // null.
        ButterKnife.reset(this);
    }

    @Override
    public void showResultCount(int count) {
        ((TextView) resultCountContainer.findViewById(R.id.text_result_count)).setText(getString(com.cynefen.qbtmobileapp.R.string.result_count_tpl1, count));
        // getString formats the count into the result_count_tpl1 template. showEmptySearch hides
        // this container again.
        resultCountContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptySearch() {
        resultCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResult(List<GroupPost> posts, String resultCount) {
        GroupHeaderFooterAdapter headerFooterAdapter = (GroupHeaderFooterAdapter) footerAdapter;
        ((TextView) headerFooterAdapter.getHeaderView().findViewById(R.id.text_search_result_count)).setText(resultCount);
        // resultCount arrives already as text and is set as given, unlike showResultCount, which
        // formats an int.
        headerFooterAdapter.showHeader();
        adapter.setPosts(posts);
        headerFooterAdapter.d();
    }

    /**
     * actionable and actionClickListener are ignored. Only the text goes to the host, so the
     * activity must be a BaseActivity or the cast fails.
     */
    @Override
    protected void showSnackbarNow(String text, boolean actionable, ActionClickListener actionClickListener) {
        ((BaseActivity) getActivity()).showMessage(text);
    }

    /**
     * This shows the search-result header inside the list, whereas showEmptySearch hides the
     * separate resultCountContainer.
     */
    @Override
    public void hideEmptySearch() {
        ((GroupHeaderFooterAdapter) footerAdapter).showHeader();
        ((GroupHeaderFooterAdapter) footerAdapter).d();
    }

    @Override
    public void showEmptyState() {
        // Nothing happens when recyclerView is null.
        if (recyclerView != null) {
            recyclerView.b(0);
        }
    }
}
