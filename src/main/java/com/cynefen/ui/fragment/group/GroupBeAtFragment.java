/*
 * Shows a paged list of group post comments, with a translucent new-message bar that reloads from
 * the top when tapped. onViewCreated replaces any earlier presenter with a
 * GroupCommentListPresenterImpl, builds the list, registers the presenter, and asks for comments.
 * The presenter answers through the GroupPostCommentView callbacks: comment data, paging notices,
 * the new-message bar, empty and error states, and opening a comment's post. onDestroy unregisters
 * the presenter.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.group.GroupBeAtAdapter;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.group.presenter.GroupCommentListPresenterImpl;
import com.cynefen.mv_.group.ui.GroupPostCommentView;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.ui.activity.group.GroupPostActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;

import java.util.List;

public class GroupBeAtFragment extends RecyclerFragment implements GroupPostCommentView {

    @BindView(R.id.tv_readComment)
    TextView mReadNewComment;

    @BindView(R.id.ll_show_msg)
    View mShowMsg;

    /**
     * The contract interface shares its simple name with the imported view interface, so it is
     * written out in full.
     */
    private com.cynefen.mv_.group.contract.GroupPostCommentView mPresenter;

    private GroupBeAtAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_unread_reply, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the view is recreated for the same fragment instance, the old presenter is
        // unregistered before it is replaced.
        if (mPresenter != null) {
            mPresenter.unregister();
        }
        // Must come before setupList, because the GroupBeAtAdapter constructor there receives
        // mPresenter.
        mPresenter = new GroupCommentListPresenterImpl(this, this, this);
        setupList();
        // The presenter is registered before any comments are requested.
        mPresenter.register();
        mPresenter.showComments();
        mPresenter.loadComments(true);
        // An alpha of 200 out of 255 leaves the bar's background about 78% opaque.
        mShowMsg.getBackground().setAlpha(200);
        mShowMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the bar reloads with the same true flag as the first load, while swipe
                // refresh uses false.
                mPresenter.loadComments(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unregister();
    }

    private void setupList() {
        // Setup swipe refresh layout
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadComments(false);
            }
        });
        // Setup adapter
        mAdapter = new GroupBeAtAdapter(mPresenter, getActivity());
        // The wrapper is what the RecyclerView shows. Only a footer is attached to it here, and
        // all change notices go through it.
        loadingHelper = new HeaderAdapter(mAdapter);
        recyclerView.setAdapter(loadingHelper);
        // Setup layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Setup divider item
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_grey, 1, false, false));
        // Setup footer
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false);
        loadingHelper.setFooter(footer);
        // Setup scoll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager())) {
                    // More comments are requested only while the footer is not shown, so repeated
                    // scroll events do not ask again.
                    if (!loadingHelper.isFooterShown()) {
                        mPresenter.loadMoreComments();
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onCommentsEnd() {

    }

    @Override
    public void showComments(List<GroupPostComment> groupPostComments) {
        mAdapter.setComments(groupPostComments);
        // The data is replaced in mAdapter, but the redraw is signalled on the wrapper that the
        // RecyclerView holds.
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void onCommentsLoadMore() {
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void updateCommentCount(int count, int position) {
        loadingHelper.notifyItemRangeInserted(count, position);
    }

    @Override
    public void showMessage(String message) {
        showSnackMessage(message);
    }

    @Override
    public void addComment(GroupPostComment comment) {
        // Opens the post screen for the comment's post, passing the comment's id and creation time
        // as the start point.
        Intent intent = new Intent(getActivity(), GroupPostActivity.class);
        intent.putExtra("extra_post_id", comment.getPost().getPid());
        intent.putExtra("extra_start_comment_created_at", comment.getCreatedAt());
        intent.putExtra("extra_start_comment_id", comment.getId());
        getActivity().startActivity(intent);
    }

    @Override
    public void showLikeCount(int count) {
        loadingHelper.notifyItemRemoved(count);
    }

    @Override
    public void showNewMessageTip() {
        mShowMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNewMessageTip() {
        mShowMsg.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Shows the shared empty view with the no-result text, but only while isActive holds.
        if (isActive()) {
            mEmptyView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
            textView.setText(R.string.text_be_at_group_no_result);
        }
    }

    @Override
    public void submitComment() {
        // Scrolls smoothly back to the first row.
        recyclerView.smoothScrollToPosition(0);

    }

    @Override
    protected void showError(String message, boolean showRetryButton, View.OnClickListener retryListener) {
        // The base handling runs first. When a retry is offered and the fragment is active, the
        // empty view also shows the connection-error text with the message formatted in.
        super.showError(message, showRetryButton, retryListener);
        if (showRetryButton) {
            if (isActive()) {
                TextView textView = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
                textView.setText(getString(R.string.text_group_top_connect_error, message));
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
