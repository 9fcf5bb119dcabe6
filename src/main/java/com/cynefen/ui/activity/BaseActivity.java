package com.cynefen.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.mv_.model.database.DataStoreProvider;
import com.cynefen.mv_.view.MessageView;
import com.cynefen.provider.LifecycleProvider;
import com.cynefen.ui.activity.portal.PortalActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the program's screens (the newer form of com.cynefen.activity.BaseActivity): page statistics by
 * page name, initViews() once the content view is set, toasts, a toolbar, and progress dialogs by tag.
 */
public class BaseActivity extends RxAppCompatActivity implements MessageView, LifecycleProvider {

    private final Map<String, ProgressDialog> progressDialogs = new HashMap<>();

    private Toolbar toolbar;

    private AlertDialog alertDialog;

    /**
     * The page name for statistics; null for a screen that is not counted.
     */
    public String getPageName() {
        return null;
    }

    /**
     * Called once the content view is set, so subclasses can find views and inject here.
     */
    public void initViews() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CynefenApplication.getInstance().setBaseActivityRef(new WeakReference<BaseActivity>(this));
        String pageName = getPageName();
        if (pageName != null) {
            startStat(pageName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String pageName = getPageName();
        if (pageName != null) {
            endStat(pageName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseLoading();
    }

    public void startStat(String pageName) {
        StatService.onPageStart(this, pageName);
    }

    public void endStat(String pageName) {
        StatService.onPageEnd(this, pageName);
    }

    /**
     * Clears the stored user and its session; the caller then goes back to the portal.
     */
    public void logout() {
        CynefenApplication.getInstance().getLogicHelper().getProfileStore().clearProfile();
        CynefenApplication.getInstance().clearSocialProfile();
    }

    /**
     * The stores of the signed-in user (the application's one DataStoreProvider).
     */
    public DataStoreProvider getDataComponent() {
        return CynefenApplication.getInstance().getLogicHelper();
    }

    /**
     * Back to the portal, for a screen whose user was just logged out.
     */
    public void navigateToPortal() {
        startActivity(new Intent(this, PortalActivity.class));
        finish();
    }

    public void setupToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(title);
    }

    public void setToolbarTitleRes(int titleRes) {
        setupToolbar(getString(titleRes));
    }

    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
        }
        return toolbar;
    }

    /**
     * Offers the new version: Update opens its download url; Later (offered unless the update is forced, i.e.
     * isAppUpdate is false) skips this version code from then on.
     */
    public void showUpdateDialog(final int versionCode, String versionDesc, final String url, boolean isAppUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_update)
                .setMessage(versionDesc)
                .setCancelable(isAppUpdate)
                .setPositiveButton(R.string.dialog_btn_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
        if (isAppUpdate) {
            builder.setNegativeButton(R.string.dialog_btn_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PrefsStore.setIgnoredVersionCode(versionCode);
                }
            });
        }
        builder.show();
    }

    /**
     * A message with one button that runs the listener; dismissAlert() closes it.
     */
    public void showConfirmDialog(String message, String positiveText, DialogInterface.OnClickListener listener) {
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .show();
    }

    public void showTwoButtonDialog(String message, String positiveText, String negativeText, DialogInterface.OnClickListener listener) {
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, null)
                .show();
    }

    /**
     * A message with one button that only dismisses it.
     */
    public void showDismissDialog(String message, String buttonText) {
        showConfirmDialog(message, buttonText, null);
    }

    public void dismissAlert() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    public void showError(String message) {
        showShortToast(message);
    }

    /**
     * Loading is over: the content shows again.
     */
    public void showContent() {
        hideLoading();
    }

    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }

    @Override
    public void showToastRes(int messageRes) {
        showShortToast(getString(messageRes));
    }

    @Override
    public void showErrorRes(int errorRes) {
        showShortToast(getString(errorRes));
    }

    @Override
    public void showWarning(String message) {
        showShortToast(message);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void showProgress(String tag) {
        ProgressDialog dialog = progressDialogs.get(tag);
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.dialog_title_loading));
            dialog.setCancelable(false);
            progressDialogs.put(tag, dialog);
        }
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideProgress(String tag) {
        ProgressDialog dialog = progressDialogs.get(tag);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showLoading() {
        showProgress(getClass().getName());
    }

    public void hideLoading() {
        hideProgress(getClass().getName());
    }

    public void releaseLoading() {
        for (ProgressDialog dialog : progressDialogs.values()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        progressDialogs.clear();
    }
}
