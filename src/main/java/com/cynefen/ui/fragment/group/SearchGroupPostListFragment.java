/*
 * Shows group post search results with paging, and shows the same list under a recommendation
 * header when the presenter sends recommended posts with a reason. loadingHelper is a
 * HeaderFooterAdapter over one GroupPostAdapter, so ordinary and recommended posts share
 * postAdapter and differ only in whether the top header shows. showPosts and onLoadMoreEnd hide
 * that header, while the two-argument showPosts and showRecommendHeader show it. showPage fills
 * and shows the result count strip, and refresh hides it. Scrolling pages through the presenter
 * and passes every delta to onRangeChanged.
 */
package com.cynefen.ui.fragment.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupPostAdapter;
import com.cynefen.adapter.group.HeaderFooterAdapter;
import com.cynefen.mv_.group.contract.GroupStateView;
import com.cynefen.mv_.group.presenter.GroupPostSearchPresenter;
import com.cynefen.mv_.group.ui.GroupEmptyView;
import com.cynefen.mv_.group.ui.GroupPostPagingView;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.recyclerview.scroll.TrackingScrollListener;

import java.util.List;

public class SearchGroupPostListFragment extends RecyclerFragment implements GroupEmptyView, GroupPostPagingView {

    /**
     * Created in onViewCreated after setupRecyclerView; the listeners read it only when they fire.
     */
    private GroupStateView presenter;
    private GroupPostAdapter postAdapter;

    @BindView(R.id.fl_result_count_container)
    View resultCountContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_group_post_list, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        showProgress();
        presenter = new GroupPostSearchPresenter(this, this, this);
        // The presenter shows its loading state before the first load; swipe refresh passes false
        // instead of true.
        presenter.showLoading();
        presenter.loadPosts(true);
    }

    private void setupRecyclerView() {
        postAdapter = new GroupPostAdapter(getActivity(), this, "search_group_post", this);
        // Other methods cast loadingHelper back to HeaderFooterAdapter, so it must stay that type.
        loadingHelper = new HeaderFooterAdapter(postAdapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((HeaderFooterAdapter) loadingHelper).setHeader(LayoutInflater.from(getActivity()).inflate(R.layout.header_group_no_result_recommend, recyclerView, false));

        // Two headers share this adapter: setHeader holds the recommendation header, shown only by
        // showTopHeader, and setHeaderView holds the progress layout that gates paging.
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadPosts(false);
            }
        });
        // setOnScrollListener replaces a listener set the same way rather than adding one. The
        // paging listener is handed to a TrackingScrollListener with its own tag.
        recyclerView.setOnScrollListener(new TrackingScrollListener("search_group_post", new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // More posts are requested only while the progress header is hidden, and
                // onRangeChanged is called on every scroll.
                if (!loadingHelper.isHeaderShown() && LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager())) {
                    presenter.loadMorePosts();
                }
                presenter.onRangeChanged(dx, dy);
            }
        }));
    }

    /**
     * Hides the recommendation header before setting the posts, so an earlier recommend view does
     * not stay above ordinary results; one notify redraws both.
     */
    @Override
    public void showPosts(List<GroupPost> posts) {
        final HeaderFooterAdapter adapter = (HeaderFooterAdapter) loadingHelper;
        adapter.hideTopHeader();
        postAdapter.setPosts(posts);
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides only the recommendation header and redraws; the posts stay as they were set.
     */
    @Override
    public void onLoadMoreEnd() {
        final HeaderFooterAdapter adapter = (HeaderFooterAdapter) loadingHelper;
        adapter.hideTopHeader();
        adapter.notifyDataSetChanged();
    }

    /**
     * Reports itemCount rows inserted from positionStart, in loadingHelper's positions; for
     * example 20 and 10 animate rows 20 to 29.
     */
    @Override
    public void showRange(int positionStart, int itemCount) {
        loadingHelper.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Puts postCount into the composite result text and shows the strip that refresh hides.
     */
    @Override
    public void showPage(int postCount) {
        ((TextView) resultCountContainer.findViewById(R.id.tv_result_count)).setText(getString(R.string.text_group_composite_search_result, postCount));
        resultCountContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {
        // The check covers a call made after the unbinder's releaseFields has set
        // resultCountContainer to null.
        if (resultCountContainer != null) {
            resultCountContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPosts(List<GroupPost> posts, String reason) {
        final HeaderFooterAdapter adapter = (HeaderFooterAdapter) loadingHelper;
        // The reason is written into the pending header before showTopHeader. The posts share
        // postAdapter with ordinary results.
        TextView tvRecommendReason = (TextView) adapter.getPendingHeader().findViewById(R.id.tv_recommend_reason);
        tvRecommendReason.setText(reason);
        adapter.showTopHeader();
        postAdapter.setPosts(posts);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does not call the base version or show the empty view. While the fragment is active it only
     * shows the warning on the activity, which must be a BaseActivity.
     */
    @Override
    protected void showError(String message, boolean hideListView, View.OnClickListener onClickListener) {
        if (isActive()) {
            ((BaseActivity) getActivity()).showWarning(message);
        }
    }


    @Override
    public void showRecommendHeader() {
        // The header keeps whatever reason text it last received, since none is set here.
        HeaderFooterAdapter adapter = (HeaderFooterAdapter) loadingHelper;
        adapter.showTopHeader();
        adapter.notifyDataSetChanged();
    }
}
