/*
 * Watches GroupHandpickFragment's list. While it scrolls, the listener asks ScrollPositions
 * whether the end is near, and if loadingHelper shows no header it calls the presenter's
 * openEditor. On each scroll-state change it calls c or b on the shared PicassoLoader instance.
 */
package com.cynefen.ui.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.CynefenApplication;
import com.cynefen.common.dialog.PicassoLoader;
import com.cynefen.immersive.ScrollPositions;

class GroupHandpickScrollListener extends RecyclerView.OnScrollListener {
    final GroupHandpickFragment fragment;

    GroupHandpickScrollListener(GroupHandpickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Reads the layout manager from the fragment's list rather than the parameter and casts it
        // to LinearLayoutManager; any other manager throws ClassCastException.
        if (ScrollPositions.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())) {
            if (!fragment.loadingHelper.hasHeader()) {
                fragment.presenter.openEditor();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The idle state gets c, and every other state gets b, each with the application instance.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            PicassoLoader.getPicasso().c(CynefenApplication.getInstance());
        } else {
            PicassoLoader.getPicasso().b(CynefenApplication.getInstance());
        }
    }
}
