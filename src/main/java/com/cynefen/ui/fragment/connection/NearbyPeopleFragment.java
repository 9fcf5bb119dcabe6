/*
 * Shows a paged, swipe-refreshable list of people near the latitude and longitude passed in the
 * arguments. A NearByPeoplePresenter drives loading and calls back into this fragment through
 * PeopleView. NearbyPeopleAdapter holds the rows and sits inside a HeaderAdapter (loadingHelper)
 * whose header is a progress row. Both the success callback refresh and showError post the same
 * string event on the default EventBus. Nothing here registers on that bus, so there is no
 * unregister step.
 */
package com.cynefen.ui.fragment.connection;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.cynefen.R;
import com.cynefen.adapter.connection.NearbyPeopleAdapter;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.mv_.model.dto.connection.People;
import com.cynefen.mv_.connection.view.CareerSummaryView;
import com.cynefen.mv_.chat.presenter.NearByPeoplePresenter;
import com.cynefen.mv_.connection.ui.PeopleView;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderAdapter;

import java.util.List;

public class NearbyPeopleFragment extends RecyclerFragment implements PeopleView{


    /**
     * Held through the CareerSummaryView type, which provides the loadPeople, refreshPeople and
     * loadMorePeople calls used here.
     */
    private CareerSummaryView presenter;

    /**
     * Inner adapter of loadingHelper; showPeople replaces its whole data set.
     */
    private NearbyPeopleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assign rootView before calling super, because the view that super returns is the one
        // this fragment shows.
        rootView = inflater.inflate(R.layout.fragment_nearby_people, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Order matters: adapter and loadingHelper must exist before loadPeople() can deliver
        // results. The refresh listener reads presenter only when it fires, so assigning it after
        // setup is fine.
        showProgress();
        setupRecyclerView();
        // Bundle.getDouble returns 0.0 for a missing key, so absent coordinates become 0.0 rather
        // than failing.
        presenter = new NearByPeoplePresenter(this,
                this,
                this,
                getArguments().getDouble("com.cynefen.ui.activity.career.NearbyPeopleActivity.EXTRA_LATITUDE"),
                getArguments().getDouble("com.cynefen.ui.activity.career.NearbyPeopleActivity.EXTRA_LONGITUDE"));
        presenter.loadPeople(false);
    }

    private void setupRecyclerView() {
        adapter = new NearbyPeopleAdapter(getActivity());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshPeople();
            }
        });
        loadingHelper = new HeaderAdapter(adapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips paging while the progress header is shown, so a fast scroll doesn't queue
                // a second request for the same page.
                if (LoadMoreChecker.shouldLoadMore(dy, (LinearLayoutManager) recyclerView.getLayoutManager()) && !loadingHelper.isHeaderShown()) {
                    presenter.loadMorePeople();
                }
            }
        });
    }

    @Override
    public void refresh() {
        loadingHelper.notifyDataSetChanged();
        // The same event is posted on the success path here and on the error path in showError.
        EventBus.getDefault().post("event_end_nearby_swiplayout");
    }

    @Override
    public void updateProgress(int position, int count) {
        // Notify the wrapping loadingHelper, not adapter, because the RecyclerView is bound to the
        // wrapper.
        loadingHelper.notifyItemRangeInserted(position, count);
    }

    @Override
    public void showPeople(List<People> peoples) {
        // Replaces all rows, then notifies the wrapper as a whole rather than a range, since
        // positions can shift arbitrarily.
        adapter.setPeople(peoples);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    protected void showError(String message, boolean shouldShowNoDataView, View.OnClickListener retryListener) {
        super.showError(message, shouldShowNoDataView, retryListener);
        // Posted before the shouldShowNoDataView check, so the end-of-refresh event goes out on
        // every error.
        EventBus.getDefault().post("event_end_nearby_swiplayout");
        if (shouldShowNoDataView) {
            ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_nearby_people_empty);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Shows the same empty text used on the error path, regardless of list contents.
        mEmptyView.setVisibility(View.VISIBLE);
        ((TextView) mEmptyView.findViewById(R.id.tv_empty_description)).setText(R.string.text_nearby_people_empty);
    }

    @Override
    public void onDestroy() {
        // Only delegates; this fragment posts to the EventBus but never registers, so there is
        // nothing to unregister.
        super.onDestroy();
    }
}
