/*
 * Settings screen built from SettingItem rows, with the activity itself as click listener, routing
 * each row to its action by view id. The master notification row turns the four dependent receive
 * rows on or off when the screen opens and after each of its clicks. Checking for updates fetches
 * release info, compares its version with the installed versionName and offers the download link
 * when the server's is newer. Logout is offered only to a logged-in user and, when used, logs out,
 * hands "toLogin" to the event bus and closes the screen. The page name is reported to StatService
 * in onResume and onPause.
 */
package com.cynefen.activity.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mobstat.StatService;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.account.FeedbackActivity;
import com.cynefen.dto.Update;
import com.cynefen.dto.UpdateInfo;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.AppVersionHelper;
import com.cynefen.helper.NetworkHelper;
import com.cynefen.logic.LogicHelper;
import com.cynefen.utils.ParamsBuilder;
import com.cynefen.widget.SettingItem;

import de.greenrobot.event.EventBus;

public class SettingsActivity extends BaseActivity implements SettingItem.OnClickListener{

    SettingItem mSiReceiveNotification;
    SettingItem mSiReceiveChatMsg;
    SettingItem mSiReceiveSystemMsg;
    SettingItem mSiEnableSoundTip;
    SettingItem mSiEnableVibrationTip;
    SettingItem mSiReduceCellularUsage;
    SettingItem mSiCheckUpdate;
    SettingItem mSiChangeLog;
    SettingItem mSiFeedback;
    View mLogoutDivider;
    SettingItem mSiLogout;
    /**
     * Taken from the application in onCreate before the login check that reads it.
     */
    private LogicHelper logicHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.inject(this);
        setupToolbar(getString(R.string.title_settings));
        logicHelper = CyneFenApplication.getInstance().getLogicHelper();
        // Called before any listener is attached, so the dependent rows match the master row's
        // state on first display.
        refreshReceiveItems();
        mSiReceiveNotification.setOnClickListener(this);
        mSiReduceCellularUsage.setOnClickListener(this);
        mSiCheckUpdate.setOnClickListener(this);
        mSiChangeLog.setOnClickListener(this);
        mSiFeedback.setOnClickListener(this);
        // When logged out, the row and its divider are hidden and get no listener, so the
        // si_logout case is unreachable.
        if (logicHelper.getUserLogic().isLoggedIn()) {
            mSiLogout.setOnClickListener(this);
        } else {
            mLogoutDivider.setVisibility(View.GONE);
            mSiLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSettingItemClick(SettingItem item) {
        // Ids without a case, such as the dependent receive rows, do nothing here.
        switch (item.getId()) {
            case R.id.si_receive_notification:
                // Re-reads the master row's checked state and applies it to the dependent rows.
                refreshReceiveItems();
                break;
            case R.id.si_reduce_cellular_usage:
                NetworkHelper.updateNetworkSetting(this);
                break;
            case R.id.si_check_update:
                checkUpdate();
                break;
            case R.id.si_change_log:
                showChangeLogDialog();
                break;
            case R.id.si_feedback:
                openFeedback();
                break;
            case R.id.si_logout:
                logout();
                break;
        }
    }

    private void refreshReceiveItems() {
        // Example: an unchecked master row disables all four rows below it; a checked one enables
        // them.
        boolean checked = mSiReceiveNotification.getChecked();
        mSiReceiveChatMsg.setEnabled(checked);
        mSiReceiveSystemMsg.setEnabled(checked);
        mSiEnableSoundTip.setEnabled(checked);
        mSiEnableVibrationTip.setEnabled(checked);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page-name string as onResume.
        StatService.b(this, getString(R.string.stat_page_settings));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.a(this, getString(R.string.stat_page_settings));

    }

    private void showChangeLogDialog() {
        new MaterialDialog.Builder(this)
                .a(R.layout.dialog_change_log, false)
                .a(R.string.label_app_changelog)
                .d(R.string.label_ok)
                .f();
    }

    private void openFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    private void logout() {
        // Logs out before posting and finishing.
        logicHelper.getUserLogic().logout2();
        EventBus.a().d("toLogin");
        finish();
    }

    public void checkUpdate() {
        // Timestamped and signed without a secret, so no logged-in user is needed.
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .setUrl(ApiUrlHelper.buildApiUrl("/updates.json"))
                .timestamp()
                .signWithoutSecret();
        StringRequest request = new StringRequest(Request.Method.GET, paramsBuilder.build(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                UpdateInfo updateInfo = JSON.parseObject(s, UpdateInfo.class);
                // The same tag string is used to show the dialog, queue the request and cancel the
                // dialog.
                cancelLoadingDialog("Setting.checkupdate");
                if (updateInfo.resultCode == 200) {
                    Update update = updateInfo.update;
                    // With a 200 result but no update object, the dialog just closes and nothing
                    // is shown.
                    if (update != null) {
                        try {
                            String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                            // A positive result is taken as the server's version being newer than
                            // the installed one; otherwise the already-latest dialog is shown.
                            if (AppVersionHelper.compareVersions(update.version, currentVersion) > 0) {
                                // The message is the formatted current-version label followed by
                                // the update's description; the link joins the web root with the
                                // update's relative url.
                                showConfirmDialog(null, getString(R.string.label_latest_version, currentVersion) + update.description, ApiUrlHelper.getWebRootUrl() + update.url);
                            } else {
                                showDialog(getString(R.string.label_already_latest_version));
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // If the package info lookup fails, it is only logged and no dialog
                            // appears.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-200 resultCode hands the whole parsed response to the failure dialog.
                    showFailureDialog(updateInfo);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error only closes the dialog, with no message to the user.
                cancelLoadingDialog("Setting.checkupdate");
            }
        });
        // Cancelable, unlike the picker's loading dialog.
        showCancelableLoadingDialog("Setting.checkupdate");
        CyneFenApplication.getInstance().addRequestWithTag(request, "Setting.checkupdate");
    }
}
