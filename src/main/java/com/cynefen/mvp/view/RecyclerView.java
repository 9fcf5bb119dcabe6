/*
 * View contract for a loading list: a snackbar with an optional action, loading and load-more
 * state, an empty view and a load error.
 */
package com.cynefen.mvp.view;

import com.nispok.snackbar.listeners.ActionClickListener;

public interface RecyclerView{

    void showSnackbar(String text,boolean showButton, ActionClickListener listener);

    void setLoadingState(boolean isLoading, boolean isLoadSuccess);

    void setLoadMoreEnabled(boolean loadMoreEnabled);

    void showEmptyView();

    void hideEmptyView();

    void showLoadError();
}
