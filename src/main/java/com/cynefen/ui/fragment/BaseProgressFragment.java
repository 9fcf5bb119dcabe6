/*
 * Adds a tracked display state to the progress-fragment base, where 0 is content, 1 is progress
 * and 2 is empty. Subclasses inflate rootView before calling onCreateView, and onViewCreated
 * installs it as the content view and reapplies the recorded state. showProgress and
 * showEmptyState act only once the view holds both containers. Every setContentShown call resets
 * the state to 0, so those methods assign state after it.
 */
package com.cynefen.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;

public abstract class BaseProgressFragment extends com.cynefen.ui.fragment.progress.ContentProgressFragment {
    protected View rootView;

    // 0: content, 1: progress, 2: empty state
    private int state = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Subclasses must assign rootView before delegating here, because onViewCreated passes it
        // to setContentView.
        if (rootView == null) {
            throw new RuntimeException("must inflate root view for CynefenProgressFragment first.");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(rootView);
        // Reapplies the last recorded state. For a new fragment the state is 0, which calls
        // setContentShown(false).
        switch (state) {
            case 0:
                setContentShown(false);
                break;
            case 1:
                showProgress();
                break;
            case 2:
                showEmptyState();
                break;
        }
    }

    public void showProgress() {
        if (isReady()) {
            setContentShown(true);
            setEmpty(false);
            // Assigned last because the overridden setContentShown resets state to 0.
            state = 1;
        }
    }

    protected void showEmptyState() {
        if (isReady()) {
            setContentShown(true);
            setEmpty(true);
            state = 2;
        }
    }

    @Override
    public void showLoading(){
        super.setContentShown(false);
        state = 0;
    }

    /**
     * Guards the show methods. Both container ids must be found in the created view; otherwise the
     * call does nothing and the state keeps its old value.
     */
    private boolean isReady() {
        boolean ready = getView() != null &&
                getView().findViewById(R.id.progress_container) != null &&
                getView().findViewById(R.id.content_container) != null;
        return ready;

    }

    @Override
    public void setContentShown(boolean shown) {
        super.setContentShown(shown);
        state = 0;
    }

    public boolean isContentShown() {
        return state == 0;
    }
}
