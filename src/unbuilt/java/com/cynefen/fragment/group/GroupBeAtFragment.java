/*
 * Shows a list of group post comments in a RecyclerView wrapped by a RecyclerFooterAdapter, with
 * pull-to-refresh and scroll-triggered paging handed to a presenter. The presenter calls back
 * through the view methods here to supply data, counts, tips and empty or error states.
 * onCreateView inflates and binds the layout, and onViewCreated then builds the presenter, wires
 * the list and starts the first load. When the fragment is destroyed, the presenter is told to
 * mark mentions read.
 */
package com.cynefen.fragment.group;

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

import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.R;
import com.cynefen.activity.group.GroupPostActivity;
import com.cynefen.adapter.GroupBeAtAdapter;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.fragment.RecyclerFragment;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.mvp.presenter.group.GroupBeAtPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupBeAtPresenterImpl;
import com.cynefen.mvp.view.group.GroupBeAtView;
import com.cynefen.widget.DividerItemDecoration;
import com.cynefen.widget.RecyclerFooterAdapter;

import java.util.List;

public class GroupBeAtFragment extends RecyclerFragment implements GroupBeAtView {

    /**
     * This banner is shown by showLoadMore and hidden by hideLoadMore, and tapping it asks the
     * presenter to refresh with true.
     */
    View showMsgView;

    TextView readNewCommentView;

    private GroupBeAtAdapter adapter;
    /**
     * The presenter is only assigned in onViewCreated, so every listener and callback below, and
     * onDestroy, relies on that method having run.
     */
    GroupBeAtPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the shared rootView field and is bound before the superclass call,
        // so showMsgView is already set when onViewCreated uses it.
        rootView = inflater.inflate(R.layout.fragment_group_beat, container, false);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before setupRecyclerView, because the adapter is constructed
        // with it.
        presenter = new GroupBeAtPresenterImpl(this, this);
        setupRecyclerView();
        // At startup the presenter gets loadMoreMentions, then clearMentions, then
        // setRefreshing(true). Scroll paging calls loadMentions instead.
        presenter.loadMoreMentions();
        presenter.clearMentions();
        presenter.setRefreshing(true);

        // An alpha of 200 out of 255 leaves the banner background about 78 percent opaque.
        showMsgView.getBackground().setAlpha(200);
        showMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner passes true and swipe refresh passes false, so the presenter gets a
                // different flag from each source.
                presenter.setRefreshing(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mentions are marked read only after the superclass teardown has run.
        presenter.markMentionsRead();
    }

    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setRefreshing(false);
            }
        });
        adapter = new GroupBeAtAdapter(presenter, getActivity());
        footerAdapter = new RecyclerFooterAdapter(adapter);
        recyclerView.setAdapter(footerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.a(new DividerItemDecoration(getActivity(), R.drawable.divider_spliterline_1dp, 1, false, false));
        // Passing false inflates the footer with the list's layout params without attaching it to
        // the list.
        footerAdapter.setFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.view_list_footer, recyclerView, false));

        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because a LinearLayoutManager is installed just above. More
                // mentions are requested only when ScrollableHelper agrees for this dy and the
                // footer is not shown.
                if (ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) GroupBeAtFragment.this.recyclerView.getLayoutManager())) {
                    if (!footerAdapter.isFooterShown()) {
                        presenter.loadMentions();
                    }
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showComments(List<GroupPostComment> comments) {
        // The comments go to the adapter first, and then the footer's loading state is ended.
        adapter.setComments(comments);
        footerAdapter.finishLoading();
    }

    @Override
    public void hideEmptyState() {
        footerAdapter.finishLoading();
    }

    @Override
    public void updateCounts(int itemCount, int totalCount) {
        footerAdapter.updateCounts(itemCount, totalCount);
    }

    @Override
    public void showTip(String message) {
        // Presenter tips are shown with the superclass error dialog.
        showErrorDialog(message);
    }

    @Override
    public void addComment(GroupPostComment comment) {
        // No row is added here. Instead this opens GroupPostActivity with the post id and passes
        // the comment's creation time and id as the start-comment extras.
        Intent intent = new Intent(getActivity(), GroupPostActivity.class);
        intent.putExtra("extra_post_id", comment.getPost().getPid());
        intent.putExtra("extra_start_comment_created_at", comment.getCreatedAt());
        intent.putExtra("extra_start_comment_id", comment.getId());
        getActivity().startActivity(intent);
    }

    @Override
    public void showCommentCount(int commentCount) {
        footerAdapter.setCommentCount(commentCount);
    }

    @Override
    public void showLoadMore() {
        // This toggles the tappable banner, not the list footer.
        showMsgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadMore() {
        showMsgView.setVisibility(View.GONE);
    }

    @Override
    public void finishRefresh() {
        recyclerView.b(0);
    }

    @Override
    protected void showSnackbarNow(String msg, boolean reload, ActionClickListener listener) {
        // The superclass snackbar still shows. With reload, the empty view also appears with msg
        // formatted into the network error text.
        super.showSnackbarNow(msg, reload, listener);
        if (reload) {
            TextView tvMessage = (TextView) emptyView.findViewById(R.id.tv_message);
            tvMessage.setText(getString(R.string.text_network_error, msg));
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        // The empty view is shown with the no-mentions text.
        emptyView.setVisibility(View.VISIBLE);
        TextView message = (TextView) emptyView.findViewById(R.id.tv_message);
        message.setText(R.string.text_no_at);
    }
}
