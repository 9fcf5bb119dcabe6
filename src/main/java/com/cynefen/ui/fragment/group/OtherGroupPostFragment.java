/*
 * Lists one user's group posts, the user id coming from the fragment arguments.
 * GroupPostQueryListPresenter loads pages and calls back into this fragment through its view
 * methods, which update a RecyclerView whose adapter, OtherGroupPostAdapter, is wrapped in a
 * HeaderAdapter holding a progress header. Swipe-to-refresh and scrolling near the end drive the
 * presenter's refresh and loadMore. The presenter is registered once per created view and
 * unregistered before replacement or on destroy.
 */
package com.cynefen.ui.fragment.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.OtherGroupPostAdapter;
import com.cynefen.mv_.group.contract.GroupPostListFragmentView;
import com.cynefen.mv_.group.presenter.GroupPostQueryListPresenter;
import com.cynefen.mv_.group.ui.GroupEmptyView;
import com.cynefen.mv_.group.ui.GroupUploadView;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.ui.activity.group.GroupPostActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;

import java.util.List;

public class OtherGroupPostFragment extends RecyclerFragment implements GroupEmptyView, GroupUploadView {

    private GroupPostListFragmentView presenter;
    private OtherGroupPostAdapter postAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated and bound before super.onCreateView, whose result this method
        // returns.
        rootView = inflater.inflate(R.layout.fragment_group_post_list, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A retained instance can reach here a second time with a presenter still registered, so
        // the old one is unregistered before being replaced.
        if (presenter != null) {
            presenter.unregister();
        }
        // This fragment fills all three view roles; getArguments() must be non-null and carry the
        // uid key, or this line throws.
        presenter = new GroupPostQueryListPresenter(this, this, this,
                getArguments().getString("com.cynefen.ui.fragment.group.OtherGroupPostFragment.EXTRA_UID"));
        // The adapters are set up before the first presenter.refresh(true), so showPosts() finds
        // postAdapter and loadingHelper already assigned.
        refresh();
        presenter.refresh(true);
        // Registered here and unregistered when the view is recreated or in onDestroy(); keep the calls paired.
        presenter.register();
    }

    private void refresh() {
        //初始化 postAdapter
        postAdapter = new OtherGroupPostAdapter(presenter, getActivity(), this, this);
        // All change notifications go through loadingHelper, which wraps postAdapter and owns the
        // header row.
        loadingHelper = new HeaderAdapter(postAdapter);
        recyclerView.setAdapter(loadingHelper);
        // The scroll listener below casts the layout manager to LinearLayoutManager, so it must
        // stay this type.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_grey, 1, false, false));
        // The progress layout goes in as the header row, not as a footer.
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress,recyclerView,false));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh passes false, while the first load in onViewCreated passes true.
                presenter.refresh(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // loadMore is asked for only when loadingHelper reports no header shown and
                // LoadMoreChecker accepts the scroll delta dy with the current layout manager.
                if (!loadingHelper.isHeaderShown()) {
                    if (LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager())) {
                        presenter.loadMore();
                    }
                }
            }
        });
    }

    @Override
    public void showPosts(List<GroupPost> posts) {
        postAdapter.setPosts(posts);
        // The whole list is replaced, so a full change notice is sent rather than a ranged one.
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreEnd() {
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void showRange(int positionStart, int count) {
        // positionStart is passed to loadingHelper exactly as the presenter gives it.
        loadingHelper.notifyItemRangeInserted(positionStart, count);
    }

    @Override
    public void showEmpty() {
        // The empty state only scrolls back to the top; the empty view itself is shown in
        // hideLoading.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void showToast(String message) {
        showSnackMessage(message);
    }

    @Override
    public void showError(String postId) {
        // Despite its name, this callback opens GroupPostActivity for the given post id.
        Intent intent = new Intent(getActivity(), GroupPostActivity.class);
        intent.putExtra("extra_post_id", postId);
        getActivity().startActivity(intent);
    }

    @Override
    public void showUploading(String postId, String commentId, long persistentId) {
        Intent intent = new Intent(getActivity(), GroupPostActivity.class);
        intent.putExtra("extra_post_id", postId);
        intent.putExtra("extra_start_comment_id", commentId);
        // persistentId is sent under the comment-created-at key so the opened post can start at
        // that comment.
        intent.putExtra("extra_start_comment_created_at", persistentId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with presenter.register() in onViewCreated.
        presenter.unregister();
    }

    @Override
    protected void showError(String message, boolean retry, View.OnClickListener listener) {
        super.showError(message, retry, listener);
        // The empty view gets the formatted error text only for retryable errors and while
        // isActive() holds, which keeps a detached fragment from touching its views.
        if (retry && isActive()) {
            ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_group_top_connect_error, message));
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Finishing a load shows the empty view with the no-result text, guarded by isActive() as
        // in showError.
        if (isActive()) {
            mEmptyView.setVisibility(View.VISIBLE);
            ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_my_group_no_result);
        }
    }
}
