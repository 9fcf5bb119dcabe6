/*
 * Shows recommended jobs in the list inherited from RecyclerFragment, with a progress layout as
 * the header. onViewCreated wires the list, then creates the presenter, starts it and asks it to
 * load. The presenter answers through the RecommendJobView callbacks, which fill either the
 * adapter or the empty view. Changes are announced on the header wrapper, which is the adapter the
 * list displays, not on the inner job adapter.
 */
package com.cynefen.ui.fragment.job.apply;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.job.RecommendJobAdapter;
import com.cynefen.mv_.job.RecommendJobsView;
import com.cynefen.mv_.job.list.RecommendJobsPresenter;
import com.cynefen.mv_.model.dto.job.Job;
import com.cynefen.mv_.view.job.RecommendJobView;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderWrapperAdapter;

import java.util.List;

public class RecommendJobFragment extends RecyclerFragment implements RecommendJobView {
    private RecommendJobAdapter             adapter;
    RecommendJobsView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_internships, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        // setupRecyclerView runs first so that adapter and headerAdapter exist before any callback
        // such as showRecommendJobs uses them; the fragment fills all three constructor arguments.
        presenter = new RecommendJobsPresenter(this, this, this);
        presenter.onStart();
        // The first load passes true, while a swipe refresh passes false.
        presenter.setLoading(true);
    }

    private void setupRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(new RecommendRefreshListener(this));
        adapter = new RecommendJobAdapter(getActivity());
        headerAdapter = new HeaderWrapperAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);
        final DividerItemDecoration divider = new DividerItemDecoration(
                getActivity(), R.drawable.pic_group_divider_light_grey, 1,
                false, false);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerAdapter.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
    }

    @Override
    public void refresh() {
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeInserted(int start, int count) {
        // Positions go to the wrapper unchanged, so callers must count them the way the wrapper
        // does.
        headerAdapter.notifyItemRangeInserted(start, count);
    }

    @Override
    protected void showError(String error, boolean showRetry, View.OnClickListener listener) {
        super.showError(error, showRetry, listener);
        // Only when retry is offered is the description set to the connect-error text holding the
        // error, and the empty view forced visible.
        if (showRetry) {
            TextView emptyTextView = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
            emptyTextView.setText(getString(R.string.text_group_top_connect_error, error));
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoResult() {
        // The list is not cleared here; only the empty view is shown, with the no-result text.
        mEmptyView.setVisibility(View.VISIBLE);
        TextView emptyTextView = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
        emptyTextView.setText(R.string.text_recommend_job_no_result);
    }

    @Override
    public void showRecommendJobs(List<Job> jobs) {
        adapter.setJobs(jobs);
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The presenter is paused only on destroy, after the parent's teardown.
        super.onDestroy();
        presenter.onPause();
    }
}
