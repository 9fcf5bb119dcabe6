/*
 * Adds a SwipeRefreshLayout, an empty view and a footer-capable RecyclerView on top of
 * CynefenProgressFragment's loading/content/empty states. A load starts with setLoadingState or
 * refresh, which may enter the loading state, shows the adapter footer for load-more and stamps
 * lastRefreshTime. A later setLoadMoreEnabled or showSnackbar posts a runnable on
 * swipeRefreshLayout, delayed according to that stamp and 800 ms; the runnable either reveals the
 * content or stops the refresh indicator and hides the footer.
 */
package com.cynefen.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynefen.R;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.mvp.view.RecyclerView;
import com.cynefen.utils.DelayedToastRunnable;
import com.cynefen.widget.RecyclerFooterAdapter;

public class RecyclerFragment extends CynefenProgressFragment implements RecyclerView {
    private Unbinder unbinder;

    protected SwipeRefreshLayout swipeRefreshLayout;

    protected View emptyView;

    /**
     * System.currentTimeMillis() at the last setLoadingState call; both delayed runnables pass it
     * with 800 ms to DelayedToastRunnable.delay to get their post delay.
     */
    protected long lastRefreshTime;

    // 视图
    public android.support.v7.widget.RecyclerView recyclerView;

    // FooterAdapter
    public RecyclerFooterAdapter footerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These lines use rootView before super.onCreateView checks it, so a subclass must assign
        // rootView before calling this; a null rootView fails here, before the parent's own check
        // runs.
        unbinder = ButterKnife.bind(this, rootView);
        recyclerView = (android.support.v7.widget.RecyclerView) rootView.findViewById(R.id.recycler_view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Needs onCreateView to have run, since unbinder is only assigned there.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires swipeRefreshLayout to be set by the time the view exists; the four colours are
        // applied on each view creation.
        swipeRefreshLayout.setColorSchemeResources(
                R.color.md_green_500, R.color.md_red_500,
                R.color.md_blue_500, R.color.md_orange_500);

    }

    @Override
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新重新调用
     */
    public void refresh(final boolean isShowEmptyView) {
        // A refresh never touches the footer, because loadMore is passed as false.
        setLoadingState(isShowEmptyView, false);
    }

    /**
     * 加载数据，刷新、加载更多重新调用
     */
    @Override
    public void setLoadingState(final boolean isShowEmptyView, boolean loadMore) {
        if (isShowEmptyView) {
            // Uses the inherited showLoading, which hides the content and resets the progress
            // state to 0, so the later delayed runnable takes its ensureViews branch.
            showLoading();
        }
        if (loadMore) {
            // The footer is shown only for a RecyclerFooterAdapter; any other adapter, or none,
            // gets no footer.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof RecyclerFooterAdapter) {
                RecyclerFooterAdapter adapter = (RecyclerFooterAdapter) recyclerView.getAdapter();
                adapter.showFooter();
            }
        }
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void setLoadMoreEnabled(final boolean isShowEmptyView) {
        if (swipeRefreshLayout != null) {
            // If swipeRefreshLayout is null, nothing happens at all, because it is also the view
            // the runnable is posted to.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A null getActivity() means the fragment was detached before the delay ran,
                    // so the UI update is skipped.
                    if (getActivity() != null && this != null) {
                        // isContentShown is true only in inherited state 0 (loading); ensureViews
                        // then shows the content and moves to state 1 if both progress views
                        // exist. In states 1 or 2 the refresh indicator stops and a visible footer
                        // is hidden instead. Example: setLoadingState(true, false) sets state 0,
                        // so this takes the ensureViews branch.
                        if (isContentShown()) {
                            ensureViews();
                        } else {
                            showLoadError();
                            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof RecyclerFooterAdapter) {
                                RecyclerFooterAdapter adapter = (RecyclerFooterAdapter) recyclerView.getAdapter();
                                if (adapter.isFooterShown()) {
                                    adapter.hideFooter();
                                }
                            }
                        }
                        if (isShowEmptyView) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                    }
                }
            }, DelayedToastRunnable.delay(lastRefreshTime, 800L));
        }

    }

    @Override
    public void showSnackbar(final String message, final boolean isShowEmptyView, final ActionClickListener actionClickListener) {
        // Applies the same delayed state handling as setLoadMoreEnabled, but ends with a Snackbar
        // carrying a retry action instead of switching emptyView.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && this != null) {
                        if (isContentShown()) {
                            ensureViews();
                        } else {
                            showLoadError();
                            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof RecyclerFooterAdapter) {
                                RecyclerFooterAdapter adapter = (RecyclerFooterAdapter) recyclerView.getAdapter();
                                if (adapter.isFooterShown()) {
                                    adapter.hideFooter();
                                }
                            }
                        }
                        showSnackbarNow(message, isShowEmptyView, actionClickListener);
                    }
                }
            }, DelayedToastRunnable.delay(lastRefreshTime, 800L));
        }
    }

    /**
     * Has no effect on ensureViews or showEmptyState, which call CynefenProgressFragment's
     * private hasProgressViews.
     */
    protected boolean isListEmpty() {
        return false;
    }

    protected void showSnackbarNow(final String message, final boolean isShowEmptyView, final ActionClickListener actionClickListener) {
        // Attaches the caller's listener to the retry label and shows the bar for its long
        // duration on getActivity(), which showSnackbar's runnable has already checked is
        // non-null.
        Snackbar
                .with(getActivity())
                .text(message)
                .actionLabel(R.string.text_retry)
                .actionColorResource(R.color.snackbar_action_color)
                .actionListener(actionClickListener)
                .duration(Snackbar.SnackbarDuration.LENGTH_LONG)
                .show(getActivity());
    }

    /**
     * 停止刷新头布局
     */
    @Override
    public void showLoadError() {
        // Only stops an indicator that is actually refreshing; a null or idle layout is left
        // alone.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
