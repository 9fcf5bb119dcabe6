/*
 * Shows the latest posts from the user's groups as a paged list with pull-to-refresh and load-more
 * on scroll. A MyGroupPostPresenter is created with the view, loads the first page, and pushes
 * results back through showPosts, showRange and onLoadMoreEnd. All notifications go to
 * loadingHelper, the header-wrapping adapter around postAdapter. A progress row is set as that
 * adapter's header, and while it is shown, scrolling requests nothing more. Errors show a warning
 * in the host activity and, while the fragment is active, text in the empty view.
 */
package com.cynefen.ui.fragment.group;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.cynefen.mv_.group.contract.GroupCommentListView;
import com.cynefen.mv_.group.presenter.MyGroupPostPresenter;
import com.cynefen.mv_.group.ui.GroupEmptyView;
import com.cynefen.mv_.group.ui.GroupPostsEmptyView;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;
import com.cynefen.ui.widget.recyclerview.scroll.TrackingScrollListener;

import java.util.List;

public class NewPostOfMyGroupFragment extends RecyclerFragment implements GroupEmptyView, GroupPostsEmptyView {
    @BindView(R.id.empty_view)
    View mEmptyView;
    /**
     * Kept as a field, while the scroll listener reads the layout manager back from the recycler
     * view instead.
     */
    LinearLayoutManager layoutManager;

    private GroupPostAdapter postAdapter;
    private GroupCommentListView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_post_of_my_group, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapter and listeners are set up before the presenter exists. The callbacks read the
        // presenter field only when they fire, by which time it has been assigned below.
        refresh();
        if (presenter != null) {
            presenter.detach();
        }
        // A presenter from an earlier view is detached above before this one replaces it, since
        // the fragment can outlive its view.
        presenter = new MyGroupPostPresenter(this, this, this);
        presenter.attach();
        presenter.refresh(true);
    }

    private void refresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(false);
            }
        });
        postAdapter = new GroupPostAdapter(getActivity(), this, "group_top", this);
        // loadingHelper is inherited from RecyclerFragment; here it wraps postAdapter so a header
        // row can sit above the posts.
        loadingHelper = new HeaderAdapter(postAdapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_grey, 1, false, false));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The progress layout serves as the header, and isHeaderShown on it gates loading more
        // below.
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        // setOnScrollListener replaces any listener set before; the load-more listener is passed
        // inside the tracking wrapper.
        recyclerView.setOnScrollListener(new TrackingScrollListener("group_top", new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page only when LoadMoreChecker agrees for this scroll delta
                // and layout and the progress header is not showing.
                if (LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager())) {
                    if (!loadingHelper.isHeaderShown()) {
                        presenter.loadMore();
                    }
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void showEmpty() {
        // Scrolls back to the first item.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void showPosts(List<GroupPost> posts) {
        // Posts go to the inner adapter, but the change is announced on the wrapper, the adapter
        // the recycler view holds.
        postAdapter.setPosts(posts);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreEnd() {
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void showRange(int positionStart, int itemCount) {
        // Announces itemCount inserted rows from positionStart on the wrapper, e.g. (20, 10) for
        // ten rows appended after twenty.
        loadingHelper.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter that onViewCreated attached.
        presenter.detach();
    }

    @Override
    protected void showError(final String message, final boolean isError, View.OnClickListener listener) {
        // Runs only while the fragment is attached to an activity
        com.annimon.stream.Optional.ofNullable(getActivity()).ifPresent(new com.annimon.stream.function.Consumer<FragmentActivity>() {
            @Override
            public void accept(FragmentActivity activity) {
                ((BaseActivity) activity).showWarning(message);
                if (isError && isActive()) {
                    ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(getString(R.string.text_group_top_connect_error, message));
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        if (isActive()) {
            // Each call while active makes the empty view visible with the no-result text.
            mEmptyView.setVisibility(View.VISIBLE);
            ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_group_top_no_result);
        }
    }
}
