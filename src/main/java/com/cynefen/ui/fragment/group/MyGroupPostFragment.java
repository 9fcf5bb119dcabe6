/*
 * Lists the user's own group posts, driven by a GroupPostListPresenter2 that stays registered
 * until onDestroy. The presenter is created before the list because the MyGroupPostAdapter is
 * built with it. Then the first refresh runs and the presenter is registered. Callbacks replace or
 * extend the list through a HeaderAdapter wrapper, and two of them open GroupPostActivity: one for
 * a post, and one for a post plus a starting comment.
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
import com.cynefen.adapter.group.MyGroupPostAdapter;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.group.contract.GroupPostListFragmentView;
import com.cynefen.mv_.group.presenter.GroupPostListPresenter2;
import com.cynefen.mv_.group.ui.GroupEmptyView;
import com.cynefen.mv_.group.ui.GroupUploadView;
import com.cynefen.ui.activity.group.GroupPostActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;
import com.cynefen.support.util.LoadMoreChecker;

import java.util.List;

public class MyGroupPostFragment extends RecyclerFragment implements GroupEmptyView, GroupUploadView {

    private GroupPostListFragmentView presenter;
    private MyGroupPostAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_post_list, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A rebuilt view on the same fragment still holds the previous presenter, which is
        // unregistered before it is replaced.
        if (presenter != null) {
            presenter.unregister();
        }
        presenter = new GroupPostListPresenter2(this, this, this);
        // Must follow the presenter assignment, because the adapter is constructed with presenter;
        // calling it earlier would hand the adapter null.
        refresh();
        presenter.refresh(true);
        presenter.register();
    }

    private void refresh() {
        adapter = new MyGroupPostAdapter(presenter, getActivity(), this, this);
        loadingHelper = new HeaderAdapter(adapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_grey, 1, false, false));
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh calls the same presenter refresh with false instead of true.
                presenter.refresh(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The header flag is checked first, so LoadMoreChecker runs only when no header is
                // shown.
                if (!loadingHelper.isHeaderShown() && LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager())) {
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    public void showPosts(List<GroupPost> posts) {
        adapter.setPosts(posts);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreEnd() {
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void showRange(int posStart, int count) {
        // Positions are applied to the wrapper as given. For example, showRange(0, 5) animates
        // five rows in at the top.
        loadingHelper.notifyItemRangeInserted(posStart, count);
    }

    @Override
    public void showEmpty() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void showToast(String message) {
        showSnackMessage(message);
    }

    @Override
    public void showError(String postId) {
        // The argument is used as a post id. It opens that post in GroupPostActivity under
        // "extra_post_id".
        Intent intent = new Intent(getActivity(), GroupPostActivity.class);
        intent.putExtra("extra_post_id", postId);
        getActivity().startActivity(intent);
    }

    @Override
    public void showUploading(String postId, String commentId, long createdAt) {
        // Opens the same screen as showError(String), and also passes the comment id and its
        // creation time under the start-comment keys.
        Intent intent = new Intent(getActivity(), GroupPostActivity.class);
        intent.putExtra("extra_post_id", postId);
        intent.putExtra("extra_start_comment_id", commentId);
        intent.putExtra("extra_start_comment_created_at", createdAt);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register() in onViewCreated.
        presenter.unregister();
    }

    @Override
    protected void showError(String message, boolean showEmptyView, View.OnClickListener listener) {
        // The base error handling runs first. The empty view then gets the connection-error text
        // with the message, but only when showEmptyView is set and the fragment is active.
        super.showError(message, showEmptyView, listener);
            if (showEmptyView && isActive()) {
                ((TextView)mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_group_top_connect_error, message));
                mEmptyView.setVisibility(View.VISIBLE);
            }

    }

    @Override
    public void hideLoading() {
        if (isActive()) {
            // Shows the empty view with the no-own-posts text.
            mEmptyView.setVisibility(View.VISIBLE);
            ((TextView)mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_my_group_no_result);
        }
    }

}
