/*
 * Shows the user's favorite jobs in a RecyclerView behind a HeaderWrapperAdapter with a progress
 * header, set up the same way as the applied-jobs screen. onViewCreated wires views and listeners,
 * then creates the presenter and starts the first load. The presenter answers through
 * showFavoriteJobs, refresh, notifyItemRangeInserted, removeItem, showError, hideLoading2 and
 * onErrorShown. A long press opens a dialog whose button passes the job id and position to
 * ApplyItemClickListener, and dismissDialog closes that dialog.
 */
package com.cynefen.ui.fragment.job.apply;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.job.FavoriteJobAdapter;
import com.cynefen.mv_.model.dto.job.FavoriteJobs;
import com.cynefen.mv_.job.MarkReadView;
import com.cynefen.mv_.job.list.FavoriteJobPresenter;
import com.cynefen.mv_.view.job.FavoriteJobAdapterView;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;
import com.cynefen.ui.widget.HeaderWrapperAdapter;

import java.util.List;

public class FavoriteJobFragment extends RecyclerFragment implements FavoriteJobAdapterView {

    private FavoriteJobAdapter adapter;
    /**
     * Holds the most recently built long-press dialog; null until the first long press.
     */
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_internships, container, false);
        ButterKnife.bind(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first so adapter and loadingHelper exist before loadData(true) calls
        // back into showFavoriteJobs or refresh.
        initViews();
        presenter = new FavoriteJobPresenter(this, this, this);
        presenter.init();
        presenter.loadData(true);
    }

    /**
     * Package-visible so FavoriteJobRefreshListener can call reload on it.
     */
    MarkReadView presenter;

    private void initViews() {
        mSwipeRefreshLayout.setOnRefreshListener(new FavoriteJobRefreshListener(this));
        adapter = new FavoriteJobAdapter();
        loadingHelper = new HeaderWrapperAdapter(adapter);
        recyclerView.setAdapter(loadingHelper);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingHelper.setHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.footer_progress, recyclerView, false));
        adapter.setListener(new FavoriteJobClickListener(this));
        adapter.setCallback(new FavoriteJobLongClickListener(this));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void refresh() {
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        loadingHelper.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void showFavoriteJobs(List<FavoriteJobs> favoriteJobList) {
        adapter.setJobs(favoriteJobList);
        // The wrapper is notified because the RecyclerView observes it, not adapter.
        loadingHelper.notifyDataSetChanged();
    }

    @Override
    public void onErrorShown(String message) {
        // Errors passed here appear as a toast, while showError below writes load failures into
        // the empty view.
        showErrorToast(message);
    }

    /**
     * 默认显示异常信息
     *
     * @param exceptionStr 异常信息
     */
    @Override
    protected void showError(String exceptionStr, boolean isLoading, View.OnClickListener onClickListener) {
        super.showError(exceptionStr, isLoading, onClickListener);
        if (isLoading) {
            TextView text = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
            text.setText( getString(R.string.text_group_top_connect_error, exceptionStr));
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading2() {
        mEmptyView.setVisibility(View.VISIBLE);
        TextView text = (TextView) mEmptyView.findViewById(R.id.tv_empty_description);
        text.setText(R.string.text_favorite_job_no_result);
    }

    public void showLongClickDialog(String id, int position) {
        // Each long press builds a new Dialog and replaces the field, so dismissDialog reaches
        // only the latest one.
        dialog = new Dialog(getActivity());

        dialog.setCancelable(true);

        View demoView = getActivity().getLayoutInflater().inflate(R.layout.dialog_job_longclick, null);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Button button = (Button) demoView.findViewById(R.id.button_shoucang);
        // The button carries this press's job id and row position into ApplyItemClickListener.
        button.setOnClickListener(new ApplyItemClickListener(this, id, position));
        dialog.setContentView(demoView);
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        // Needs an earlier showLongClickDialog call, since dialog is null until then.
        dialog.dismiss();
    }

    @Override
    public void removeItem(int i) {
        // Index i goes to the wrapper unchanged.
        loadingHelper.notifyItemRemoved(i);
    }

    @Override
    public void onDestroy() {
        // A dialog that is still showing is closed before teardown so its window does not outlive
        // the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        presenter.destroy();
    }
}
