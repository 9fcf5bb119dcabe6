/*
 * Shows comment search results, or recommended posts under a reason header when the presenter
 * sends those instead. setupRecyclerView builds two adapter stacks once: loadingHelper with a
 * progress header over the comment adapter, and recommendHeaderAdapter with a recommendation
 * header over a GroupPostAdapter. showComments and refresh put loadingHelper back on the
 * RecyclerView, and showPostList swaps in the recommend stack, so the last of these calls decides
 * which list is visible. showPost and hideResultCount show and hide the result count strip above
 * the list.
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
import com.cynefen.adapter.group.SearchGroupPostCommentListAdapter;
import com.cynefen.mv_.group.contract.GroupEventView;
import com.cynefen.mv_.group.presenter.GroupPostCommentListPresenter;
import com.cynefen.mv_.group.ui.GroupEmptyView;
import com.cynefen.mv_.group.ui.GroupPostDetailView;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;

import java.util.List;

public class SearchGroupPostCommentListFragment extends RecyclerFragment implements GroupPostDetailView, GroupEmptyView {

    /**
     * Created in onViewCreated after setupRecyclerView; the listeners set up there read it only
     * when they fire.
     */
    private GroupEventView presenter;
    private SearchGroupPostCommentListAdapter commentAdapter;
    /**
     * Built up front and kept off the RecyclerView until showPostList sets it.
     */
    private GroupPostAdapter recommendAdapter;
    private HeaderFooterAdapter recommendHeaderAdapter;

    @BindView(R.id.fl_result_count_container)
    View resultCountContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_group_post_comment_list, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        showProgress();
        presenter = new GroupPostCommentListPresenter(this, this, this);
        // The presenter shows its loading state before the first load; the swipe listener asks for
        // a non-initial load with false.
        presenter.showLoading();
        presenter.loadComments(true);
    }

    private void setupRecyclerView() {
        // Comments are shown through loadingHelper, whose header is the progress layout that gates
        // paging.
        commentAdapter = new SearchGroupPostCommentListAdapter(getActivity(), this);
        loadingHelper = new HeaderAdapter(commentAdapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadComments(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging waits while the progress header is shown, but onRangeChanged receives
                // every scroll delta either way.
                if (!loadingHelper.isHeaderShown() && LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager())) {
                    presenter.loadMoreComments();
                }
                presenter.onRangeChanged(dx, dy);
            }
        });

        //prepare adapters for recommend
        recommendAdapter = new GroupPostAdapter(getActivity(), this, "search_recommend", this);
        recommendHeaderAdapter = new HeaderFooterAdapter(recommendAdapter);
        // Inflated against recyclerView for its layout params but not attached; showPostList fills
        // in its reason text later.
        recommendHeaderAdapter.setHeader(LayoutInflater.from(getActivity()).inflate(R.layout.header_group_no_result_recommend, recyclerView, false));
    }

    @Override
    public void showComments(List<GroupPostComment> comments) {
        // Setting loadingHelper again undoes any swap to the recommend stack before the comments
        // are replaced and redrawn.
        recyclerView.setAdapter(loadingHelper);
        commentAdapter.setComments(comments);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        recyclerView.setAdapter(loadingHelper);
        loadingHelper.notifyDataSetChanged();
    }

    /**
     * Reports itemCount rows inserted from positionStart, in loadingHelper's positions; for
     * example 20 and 10 cover rows 20 to 29.
     */
    @Override
    public void updateLikes(int positionStart, int itemCount) {
        loadingHelper.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onDestroy() {
        // Tells the presenter to hide loading after the base teardown.
        super.onDestroy();
        presenter.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Puts postCount into the composite result text and shows the strip; hideResultCount hides it
     * again.
     */
    @Override
    public void showPost(int postCount) {
        ((TextView) resultCountContainer.findViewById(R.id.tv_result_count)).setText(getString(R.string.text_group_composite_search_result, postCount));
        resultCountContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideResultCount() {
        resultCountContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPostList(List<GroupPost> posts, String reason) {
        recyclerView.setAdapter(recommendHeaderAdapter);
        // The reason goes into the pending header before showTopHeader, and the posts are set before
        // a single notify redraws header and rows.
        TextView tvRecommendReason = (TextView) recommendHeaderAdapter.getPendingHeader().findViewById(R.id.tv_recommend_reason);
        tvRecommendReason.setText(reason);
        recommendHeaderAdapter.showTopHeader();
        recommendAdapter.setPosts(posts);
        recommendHeaderAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the recommendation header and redraws the recommend stack without setting it on the
     * RecyclerView, so this is seen only while that stack is attached.
     */
    @Override
    public void showLoading() {
        (recommendHeaderAdapter).showTopHeader();
        recommendHeaderAdapter.notifyDataSetChanged();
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
}
