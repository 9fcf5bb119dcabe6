/*
 * Recycler list screen built on the progress fragment. It binds the swipe layout, empty view and
 * RecyclerView from rootView. It implements PromptView by marking a load start in setState, then
 * in setVisible or showDialog posting LoadResultAction or ErrorResultAction to the main thread.
 * That happens after a delay computed from lastLoadTime with an 800 ms argument. Both pipelines
 * are bound to DESTROY_VIEW, so a result that arrives after the view is destroyed never reaches
 * its action. Subclasses supply rootView and can hook onAfterLoad, onErrorShown and showError.
 */
package com.cynefen.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.ui.widget.HeaderWrapperAdapter;
import com.cynefen.ui.widget.recyclerview.RecyclerHeaderCallback;
import com.cynefen.utils.DelayedToastRunnable;

import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

public class RecyclerFragment extends BaseProgressFragment implements PromptView {

    /**
     * Looked up by id in onCreateView rather than bound by annotation. The result actions read its
     * adapter.
     */
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.empty_view)
    public View mEmptyView;
    public HeaderWrapperAdapter loadingHelper;

    /**
     * Set by setState to the load start time in milliseconds. It is the input to the delay before
     * a result is applied.
     */
    protected long lastLoadTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must already be inflated by the subclass. ButterKnife.bind fills the two
        // @BindView fields from it.
        ButterKnife.bind(this, rootView);
        recyclerView=(RecyclerView)rootView.findViewById(R.id.recycler_view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1,
                R.color.swipe_refresh_color2, R.color.swipe_refresh_color3, R.color.swipe_refresh_color4);
    }

    /**
     * Here hideLoading makes the empty view visible. LoadResultAction calls it when a load result
     * is empty.
     */
    @Override
    public void hideLoading(){
        if(mEmptyView!=null){
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void onAfterLoad(){}

    @Override
    public void hideEmpty(){
        if(mEmptyView!=null){
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setState(boolean refreshable, boolean show) {
        // refreshable leads to showLoading, which hides the content and records state 0. show
        // tells a header-aware adapter that a load started.
        if (refreshable) {
            showLoading();
        }
        if (show && recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof RecyclerHeaderCallback) {
            RecyclerHeaderCallback adapter = (RecyclerHeaderCallback) recyclerView.getAdapter();
            adapter.onLoadStart();
        }
        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public void setVisible(boolean isEmpty) {
        // observeOn delivers the action on the main thread, where it touches views. The delay
        // depends on lastLoadTime, so setState should run first.
        rx.Observable.just(lastLoadTime)
                .delay(DelayedToastRunnable.delay(lastLoadTime, 800L), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                .subscribe(new LoadResultAction(this,isEmpty));
    }

    @Override
    public void showDialog(String message, boolean isEmpty, View.OnClickListener clickListener) {
        rx.Observable.just(lastLoadTime)
                .delay(DelayedToastRunnable.delay(lastLoadTime, 800L), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                .subscribe(new ErrorResultAction(this,message,isEmpty,clickListener));
    }

    /**
     * Acts only while the fragment is attached, since getResources needs a host. The Snackbar's
     * retry action calls clickListener.
     */
    protected void showError(String message, boolean isEmpty, View.OnClickListener clickListener) {
        if (isActive()) {
            int length = Snackbar.LENGTH_LONG;
            Snackbar.make(rootView, message, length)
                    .setAction(R.string.text_retry, clickListener)
                    .setActionTextColor(getResources().getColor(R.color.goldCBA554))
                    .show();
        }
    }

    @Override
    public void showEmpty() {
        stopRefreshing();
    }

    public void stopRefreshing(){
        // Acts only while a refresh is running: it re-enables the layout, then clears the spinner.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void onErrorShown(String error){

    }


}
