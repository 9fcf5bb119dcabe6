/*
 * Lists the groups from a composite search in a paged RecyclerView. The list can carry a header
 * showing a recommendation reason and a bar showing the result count. onViewCreated builds the
 * list, replaces any earlier presenter with a GroupSearchPresenter, attaches it, and starts the
 * first load. Swipe refresh and scrolling near the end call back into the presenter, which reports
 * through the GroupPagingSearchView methods below. Group data lives in mAdapter, but every change
 * notice goes through the inherited loadingHelper wrapper that the RecyclerView actually shows.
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
import com.cynefen.adapter.group.GroupListAdapter;
import com.cynefen.adapter.group.HeaderFooterAdapter;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.group.contract.GroupRangeView;
import com.cynefen.mv_.group.presenter.GroupSearchPresenter;
import com.cynefen.mv_.group.ui.GroupPagingSearchView;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;

import java.util.List;

/**
 * @description 综合搜素小组列表
 */
public class CompositeSearchGroupListFragment extends RecyclerFragment implements GroupPagingSearchView {

    @BindView(R.id.fl_result_count_container)
    View resultCountContainer;

    /**
     * Typed by the GroupRangeView contract. It is attached in onViewCreated and detached in
     * onDestroy.
     */
    private GroupRangeView mPresenter;

    private GroupListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_composite_search_group_list, container, false);
        // rootView is inflated and bound before super.onCreateView runs.
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners set up here read mPresenter only when they fire, so they can be installed
        // before the presenter is created.
        setupList();

        showProgress();

        // If the view is recreated while this fragment instance survives, the previous presenter
        // is detached so two presenters do not stay attached.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        mPresenter = new GroupSearchPresenter(this, this, this);

        mPresenter.attach();
        // Swipe refresh in setupList calls load(false), so the true flag is used only for this
        // initial request.
        mPresenter.load(true);//第一次加载默认为true
    }

    private void setupList() {
        // Setup swipe refresh layout
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.load(false);
            }
        });
        // Setup adapter
        mAdapter = new GroupListAdapter(getActivity());
        // loadingHelper wraps the group adapter so that a header and a footer can sit around the
        // rows.
        loadingHelper = new HeaderFooterAdapter(mAdapter);
        // The RecyclerView shows the wrapper rather than GroupListAdapter. Notifications must
        // therefore go to loadingHelper, whose positions include the header and footer rows.
        recyclerView.setAdapter(loadingHelper);
        // Setup layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Setup item divider
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        // Setup header
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_group_no_result_recommend, recyclerView, false);
        ((HeaderFooterAdapter) loadingHelper).setHeader(header);
        // Setup footer
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false);
        // The footer row inflated from footer_progress also serves as the load-more guard checked
        // in onScrolled.
        loadingHelper.setFooter(footer);
        // Setup scoll listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A further page is requested only while the footer is not shown, so repeated
                // scroll events do not ask again.
                if (LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager())) {
                    if (!loadingHelper.isFooterShown()) {
                        mPresenter.loadMore();
                    }
                }
                // Runs on every scroll event, not only near the end, and passes the raw scroll
                // deltas.
                mPresenter.onItemsChanged(dx, dy);
            }
        });
    }


    @Override
    public void showGroups(List<Group> groups) {
        // Plain results come without the recommendation header. The header is hidden, the data
        // replaced, and the whole list redrawn.
        HeaderFooterAdapter loadingAdapter = (HeaderFooterAdapter) loadingHelper;
        loadingAdapter.hideTopHeader();
        mAdapter.setGroups(groups);
        loadingAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // Hides the header and redraws without changing the adapter's data.
        HeaderFooterAdapter loadingAdapter = (HeaderFooterAdapter) loadingHelper;
        loadingAdapter.hideTopHeader();
        loadingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached after the base teardown, matching the attach in onViewCreated.
        mPresenter.detach();
    }

    @Override
    protected void showError(final String message, boolean showRetryButton, final View.OnClickListener retryListener) {
        // showRetryButton and retryListener go unused here. The message appears only as a warning
        // on the host activity, and only while isActive holds.
        if (isActive()) {
            ((BaseActivity) getActivity()).showWarning(message);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showPage(int count) {
        // The unbinder's releaseFields sets this field to null, so calls that arrive after the
        // views are released do nothing.
        if (resultCountContainer != null) {
            TextView textView = (TextView) resultCountContainer.findViewById(R.id.tv_result_count);
            // The count is formatted into the result-count string, for example 12 for twelve
            // matching groups.
            textView.setText(getString(R.string.text_group_composite_search_result, count));
            resultCountContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideResultCount() {
        if (resultCountContainer != null) {
            resultCountContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGroupsWithTitle(List<Group> list, String title) {
        HeaderFooterAdapter loadAdapter = (HeaderFooterAdapter) loadingHelper;
        // The reason text goes on the pending header view, which showTopHeader then makes visible
        // above the rows.
        TextView textReason = (TextView) loadAdapter.getPendingHeader().findViewById(R.id.tv_recommend_reason);
        textReason.setText(title);
        loadAdapter.showTopHeader();
        mAdapter.setGroups(list);
        loadAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPage(int positionStart, int itemCount) {
        // The range goes to the wrapper unchanged, so positionStart is read against the wrapper's
        // item positions.
        loadingHelper.notifyItemRangeInserted(positionStart, itemCount);
    }
}
