/*
 * Shows job search results in a swipe-refreshable list and serves as the JobListView for
 * SearchJobsPresenter. Once its view exists, the fragment wires the adapter, divider, layout
 * manager and listeners, then starts the presenter and requests the first page. The listeners
 * reach the presenter and adapter through package-visible fields. The presenter answers through
 * the JobListView methods, which update the adapter and redraw the list.
 */
package com.cynefen.ui.fragment.job;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.job.JobSearchAdapter;
import com.cynefen.mv_.model.dto.job.Job;
import com.cynefen.mv_.model.dto.job.SearchCondition;
import com.cynefen.mv_.job.SearchJobsView;
import com.cynefen.mv_.job.list.SearchJobsPresenter;
import com.cynefen.mv_.view.job.JobListView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;

import java.util.List;

public class JobListFragment extends RecyclerFragment implements JobListView {

    /**
     * Package-visible so that JobListScrollListener can check isLoading before asking for more.
     */
    JobSearchAdapter adapter;
    SearchJobsView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is stored in the inherited progressContainer field and bound before
        // delegating, so the view returned is whatever RecyclerFragment.onCreateView builds from
        // it.
        progressContainer = inflater.inflate(R.layout.fragment_job_list, container, false);
        ButterKnife.bind(this, progressContainer);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before the presenter exists; the listeners read presenter only when they
        // fire, which is after onViewCreated returns.
        initViews();
        // The fragment fills all three constructor roles.
        presenter = new SearchJobsPresenter(this, this, this);
        presenter.onStart();
        presenter.loadJobs(true);
    }

    private void initViews() {
        mSwipeRefreshLayout.setOnRefreshListener(new JobListRefreshListener(this));
        adapter = new JobSearchAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new JobListScrollListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        b.a.a.c_2.a().b(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void applySearchCondition(SearchCondition searchCondition) {
        adapter.setSearchCondition(searchCondition);
        notifyDataChanged();
    }

    @Override
    public void applyIdFilter(long id) {
        adapter.setUnreadCount(id);
        notifyDataChanged();
    }

    /**
     * Replaces the whole list and then redraws every row, unlike refreshItem, which redraws a
     * single position.
     */
    @Override
    public void showJobs(List<Job> jobs) {
        adapter.setJobs(jobs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    protected void showError(String error, boolean showEmptyView, View.OnClickListener callback) {
        // Does nothing once the fragment is inactive. Otherwise it always shows a toast, and only
        // with showEmptyView does it also put the error into the adapter's empty message.
        if (isActive()) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            if (showEmptyView) {
                adapter.setEmptyMessage(getString(R.string.text_group_top_connect_error, error));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces any error text set by showError with the no-result message.
     */
    @Override
    public void hideLoading2() {
        adapter.setEmptyMessage(getString(R.string.text_search_job_no_result));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean loading) {
        // The host activity must be a BaseActivity, as the cast in each branch requires.
        if (loading) {
            ((BaseActivity)getActivity()).showLoading();
        } else {
            ((BaseActivity)getActivity()).dismissLoading();
        }
    }
}
