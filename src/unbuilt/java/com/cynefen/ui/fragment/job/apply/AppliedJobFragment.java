/*
 * Shows the user's applied jobs in a RecyclerView whose adapter is wrapped by a
 * HeaderWrapperAdapter that carries a progress header. onViewCreated builds the views and
 * listeners first, then creates the presenter and asks it for the first load. The presenter
 * reports back through refresh, notifyItemRangeInserted, showAppliedJobs, showError and
 * hideLoading2. The package-level listener classes reach into presenter, loadingHelper and
 * recyclerView: a pull reloads, a scroll near the end loads more, and a tap opens the job.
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
import com.cynefen.adapter.job.AppliedJobAdapter;
import com.cynefen.mv_.model.dto.job.AppliedJob;
import com.cynefen.mv_.job.MessageCountView;
import com.cynefen.mv_.job.list.AppliedJobPresenter;
import com.cynefen.mv_.view.job.AppliedJobAdapterView;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderWrapperAdapter;

import java.util.List;

public class AppliedJobFragment extends RecyclerFragment implements AppliedJobAdapterView {

    protected AppliedJobAdapter adapter;

    /**
     * Package-visible so the refresh, scroll and click listeners can call it; it stays null until
     * onViewCreated assigns it.
     */
    MessageCountView presenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views come first so that adapter and loadingHelper exist before loadData(true) can
        // deliver results to showAppliedJobs or refresh.
        initViews();
        presenter = new AppliedJobPresenter(this, this, this);
        presenter.init();
        presenter.loadData(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set and bound before super.onCreateView runs, and the framework receives the
        // view that super returns.
        rootView = inflater.inflate(R.layout.fragment_internships, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initViews() {
        mSwipeRefreshLayout.setOnRefreshListener(new AppliedJobRefreshListener(this));
        adapter = new AppliedJobAdapter(getActivity());
        adapter.setListener(new AppliedJobClickListener(this));
        loadingHelper = new HeaderWrapperAdapter(adapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        recyclerView.addOnScrollListener(new AppliedJobScrollListener(this));

    }

    @Override
    public void refresh() {
        // The wrapper is notified, not adapter, because loadingHelper is what the RecyclerView has
        // as its adapter.
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        loadingHelper.notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * 默认显示异常信息
     *
     * @param exceptionStr 异常信息
     */
    @Override
    protected void showError(String exceptionStr, boolean isLoading, View.OnClickListener onClickListener) {
        super.showError(exceptionStr, isLoading, onClickListener);
        // Only a loading error replaces the empty view's text, using the connection-error string
        // formatted around exceptionStr; other errors get only the base handling.
        if (isLoading) {
            TextView text = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
            text.setText( getString(R.string.text_group_top_connect_error, exceptionStr));
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading2() {
        // Used when there is nothing to list: the empty view is shown with the no-applied-jobs
        // text.
        mEmptyView.setVisibility(View.VISIBLE);
        TextView text = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
        text.setText( R.string.text_applied_job_no_result);
    }

    @Override
    public void showAppliedJobs(List<AppliedJob> appliedJobList) {
        adapter.setJobs(appliedJobList);
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; presenter exists only if onViewCreated ran.
        presenter.destroy();
    }
}
