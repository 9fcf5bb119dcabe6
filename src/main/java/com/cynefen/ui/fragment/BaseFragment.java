/*
 * Base for fragments hosted by a BaseActivity. It captures the host in onCreate and routes toast,
 * tip, message and loading calls to it, so the view interfaces it implements are served by the
 * host's UI. Most message variants end in showToast, with resource ids resolved through getString
 * first. The captured activity is used from onCreate until onDestroy, where the host's loading
 * indicator is released.
 */
package com.cynefen.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cynefen.mv_.view.BaseView;
import com.cynefen.mv_.view.MessageView;
import com.cynefen.provider.LifecycleProvider;
import com.cynefen.ui.activity.BaseActivity;

public class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment implements BaseView, MessageView, LifecycleProvider {

    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Host captured in onCreate. Every delegating method below dereferences it, so none may run
     * before onCreate.
     */
    private BaseActivity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException when the host is not a BaseActivity. It is logged
        // and rethrown, so the fragment stops at creation instead of failing later in a delegating
        // call.
        try {
            activity = (BaseActivity) getActivity();
        } catch (Exception e) {
            Log.e(TAG, "failed to convert activity to BaseActivity", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showToast(String msg) {
        activity.showToast(msg);
    }

    public void showToastRes(int messageRes) {
        showToast(getString(messageRes));
    }

    public void showErrorRes(int errorRes) {
        showToast(getString(errorRes));
    }

    public void showWarning(String message) {
        showToast(message);
    }

    protected void showLoading() {
       activity.showLoading();
    }

    public void hideLoading() {
        activity.hideLoading();
    }

    public void showErrorToast(String msg) {
        activity.showToast(msg);
    }

    @Override
    public void showTip(String msg) {
        showToast(msg);
    }


    @Override
    public void setTitleRes(int titleResId) {
        showToast(getString(titleResId));
    }


    /**
     * Dispatches to showLoading or hideLoading, so a subclass that overrides either one changes
     * this too; RecyclerFragment's hideLoading shows its empty view.
     */
    @Override
    public void setLoading(boolean needsShown) {
       if(needsShown){
           showLoading();
       } else{
           hideLoading();
       }
    }

    @Override
    public void showMessageRes(int messageResId) {
       showErrorToast(getString(messageResId));
    }

    @Override
    public void openUrl(String url) {
        showErrorToast(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and asks the host to release its loading indicator.
        activity.releaseLoading();
    }

    public void showSnackMessage(String message) {
        showToast(message);
    }

    /**
     * True only while a host is present and the fragment is added. isActive below applies the same
     * check.
     */
    public boolean isActivityAttached() {
        return getActivity() != null && isAdded();
    }

    public boolean isActive() {
        return getActivity() != null && isAdded();
    }
}
