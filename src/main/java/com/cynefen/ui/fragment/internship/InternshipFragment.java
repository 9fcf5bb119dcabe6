/*
 * Internship search list. It inflates its layout as rootView before the parent's onCreateView. In
 * onViewCreated it creates the search presenter with itself as all three arguments, wires the
 * list, and starts the first load and the banner load. The swipe-refresh and scroll listeners call
 * back into the presenter. Results come back through the view methods, which update the adapter
 * and notify it. Errors go to the host activity. onDestroy dismisses the dialog if one is set and
 * unregisters the presenter from EventBus.
 */
package com.cynefen.ui.fragment.internship;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.internship.SearchInternshipAdapter;
import com.cynefen.mv_.internship.view.InternshipSearchResultView;
import com.cynefen.mv_.internship.presenter.InternshipSearchPresenter2;
import com.cynefen.mv_.view.internship.FinishGreyClickListener;
import com.cynefen.mv_.model.dto.internship.Internship;
import com.cynefen.mv_.model.dto.job.SearchCondition;
import com.cynefen.support.IntentHelper;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.DividerItemDecoration;

import java.util.List;

public class InternshipFragment extends RecyclerFragment implements FinishGreyClickListener {

    private Dialog dialog;

    /**
     * Read by InternshipScrollListener, which skips loadNextPage while isLoading is true.
     */
    SearchInternshipAdapter adapter;
    /**
     * Package-visible for the refresh and scroll listeners. It is typed as the view interface but
     * holds an InternshipSearchPresenter2.
     */
    InternshipSearchResultView presenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_internships, container, false);
        ButterKnife.bind(this, rootView);
       return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initList, because the adapter is built with it.
        // loadInternships(true) is the first load; the refresh listener passes false.
        presenter = new InternshipSearchPresenter2(this,this,this);
        initList();
        presenter.onStart();
        presenter.loadInternships(true);
        presenter.loadBanner();
    }

    private void initList(){
        mSwipeRefreshLayout.setOnRefreshListener(new InternshipRefreshListener(this));
        adapter = new SearchInternshipAdapter(
               getActivity(),presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.pic_group_divider_light_grey, 1, false, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new InternshipScrollListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // The presenter is what registers (for the search settings' condition event).
        de.greenrobot.event.EventBus.getDefault().unregister(presenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void applySearchCondition(SearchCondition searchCondition){
        // Changes the adapter's inputs, then refresh only notifies the adapter. No new load is
        // requested here.
        adapter.setSearchCondition(searchCondition);
        refresh();
    }

    @Override
    public void applyIdFilter(long id){
        adapter.setUnreadCount(id);
        refresh();
    }

    @Override
    public void showInternships(List<Internship> datas){
        adapter.setInternships(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshItem(int position){
        adapter.notifyItemChanged(position);
    }


    /**
     * Reuses the adapter's header row to show the error text. onLoadMoreFinished removes that
     * header again.
     */
    @Override
    public void showLoadMoreError(String error){
        adapter.setAdText(error);
        adapter.setHasHeader(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreFinished(){
        adapter.setHasHeader(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openDetail(String id){
        startActivity(IntentHelper.resolveUrlIntent(getActivity(), id));
    }

    /**
     * Uses the host's showError in place of the Snackbar. When isEmpty is true, the list's empty
     * text also shows the formatted error.
     */
    @Override
    protected void showError(String message, boolean isEmpty, View.OnClickListener clickListener) {
        if (isActive()) {
            ((BaseActivity) getActivity()).showError(message);
            if (isEmpty) {
                adapter.setEmptyText(getString(R.string.text_group_top_connect_error, message));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showEmptyView() {
        adapter.setEmptyText(getString(R.string.text_search_job_no_result));
        adapter.notifyDataSetChanged();
    }

    /**
     * Goes straight to the host activity. It bypasses showLoading, which BaseProgressFragment
     * overrides to hide the content instead.
     */
    @Override
    public void setLoading(boolean show){
        if (show) {
            ((BaseActivity) getActivity()).showLoading();
        } else {
            ((BaseActivity) getActivity()).hideLoading();
        }

    }

}
