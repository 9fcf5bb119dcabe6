/*
 * Base support-library fragment that sends every dialog, toast, loading and error request to its
 * host BaseActivity, which it captures once in onCreate. The BaseView callbacks funnel into a few
 * local methods: showError and showErrorMessage go through showToast(String), which opens an
 * activity dialog, while showToast(int) and showMessage go through showErrorDialog, which shows an
 * activity toast. Because the activity field is set in onCreate and used up to onDestroy, every UI
 * method depends on onCreate having run on a BaseActivity host.
 */
package com.cynefen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.cynefen.CyneFenApplication;
import com.cynefen.activity.BaseActivity;
import com.cynefen.logic.LogicHelper;
import com.cynefen.mvp.view.BaseView;

import java.util.List;

public class BaseFragment extends Fragment implements BaseView {

    private static final String tag = BaseFragment.class.getSimpleName();

    private String title;

    private BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Casting here makes a host that is not a BaseActivity fail at creation, logged and
            // rethrown, rather than later inside some dialog call.
            activity = (BaseActivity) getActivity();
        } catch (Exception e) {
            Log.e(tag, "failed to convert activity to BaseActivity", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    protected void setTitleRes(int resId) {
        this.title = getString(resId);
    }

    public LogicHelper getLogicHelper() {
        return CyneFenApplication.getInstance().getLogicHelper();
    }

    /**
     * 展示列表
     */
    public void showList(List<String> list) {
        activity.showDialog(list);
    }

    public void showToast(String message) {
        activity.showDialog(message);
    }

    /**
     * 展示对话框
     */
    public void showDialog(String title, String message) {
        activity.showDialog(title, message);
    }

    public void showLoading() {

        activity.showLoadingDialog();

    }

    /**
     * Shows the activity's cancelable loading dialog, tied to requester. hideLoading(Object) cancels it
     * for the same requester.
     */
    protected void showLoading(Object requester) {

        activity.showCancelableLoadingDialog(requester);


    }

    public void hideLoading() {
        activity.hideLoadingDialog();
    }

    public void hideLoading(Object requester) {

        activity.cancelLoadingDialog(requester);

    }

    public void showErrorDialog(String errorMessage) {
        activity.showToast(errorMessage);
    }

    @Override
    public void showError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void showErrorMessage(int errorResId) {
        // Resolves the string resource first, then takes the same path as showError.
        showToast(getString(errorResId));
    }

    /**
     * true goes through showLoading, so a subclass override of showLoading changes what is
     * shown.
     */
    @Override
    public void showProgress(boolean isLoadingData) {
        if (isLoadingData) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showToast(int messageResId) {
        showErrorDialog(getString(messageResId));
    }

    @Override
    public void showMessage(String message) {
        showErrorDialog(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the host release its loading dialog when this fragment is destroyed, using the
        // activity captured in onCreate.
        activity.releaseLoadingDialog();
    }

}
