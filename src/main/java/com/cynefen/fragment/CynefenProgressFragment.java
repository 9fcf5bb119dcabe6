package com.cynefen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.fragment.progress.ProgressFragment;

public abstract class CynefenProgressFragment extends ProgressFragment {

    private static final String tag = CynefenProgressFragment.class.getSimpleName();

    /**
     * Last display state, restored by onViewCreated when the view is recreated: 0 loading, 1
     * content, 2 empty.
     */
    private int state = 0;//0-loading,1-loadsucess,2-loadempt

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses must assign rootView before calling this. Otherwise the fragment throws here.
        if (rootView == null) {
            throw new RuntimeException("must inflate root view for CynefenProgressFragment first.");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content is attached before the switch so the restored state can toggle it.
        setContentView(rootView);
        switch (state) {
            case 0:
                setContentShown(false);
                break;
            case 1:
                ensureViews();
                break;
            case 2:
                showEmptyState();
                break;
            default:
                break;
        }
    }

    public void ensureViews() {
        // Does nothing until both child views exist, and state is then left unchanged.
        if (hasProgressViews()) {
            setContentShown(true);
            setEmptyShown(false);
            // Must come after setContentShown, which resets state to 0 on every call.
            state = 1;
        }
    }

    public void showEmptyState() {
        if (hasProgressViews()) {
            setContentShown(true);
            setEmptyShown(true);
            // Must come after setContentShown, which resets state to 0 on every call.
            state = 2;
        }
    }

    @Override
    public void showLoading() {
        // Calls super directly, so this class's setContentShown is skipped; state is set here
        // instead.
        super.setContentShown(false);
        state = 0;
    }

    public void showOriginalContent() {
        super.hideLoading();
    }

    /**
     * 判断进度视图所需的两个子视图是否都已存在
     */
    private boolean hasProgressViews() {
        return getView() != null && getView().findViewById(R.id.cynefen_progress_fragment_01e5) != null
                && getView().findViewById(R.id.cynefen_progress_fragment_01e7) != null;
    }

    /**
     * Control whether the content is being displayed. You can make it not
     * displayed if you are waiting for the initial data to show in it. During
     * this time an indeterminant progress indicator will be shown instead.
     *
     * @param shown If true, the content view is to be shown and the progress
     *              indicator hidden; if false, the progress indicator is shown and
     *              the content view hidden.
     */
    @Override
    public void setContentShown(boolean shown) {
        super.setContentShown(shown);
        // Reset for both true and false. Callers that want state 1 or 2 must assign it afterwards.
        state = 0;
    }

    /**
     * 是否处于初始（加载中）状态
     */
    public boolean isContentShown() {
        // true means state 0, the value every setContentShown call leaves behind.
        return state == 0;
    }

}
