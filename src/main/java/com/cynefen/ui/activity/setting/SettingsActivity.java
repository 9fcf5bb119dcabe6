/*
 * Runs the settings screen, where each SettingItem either changes local switch state, opens
 * another screen or dialog, or calls a push or update service. onCreate binds the views, creates
 * the two network APIs and the user store, wires the items, then fetches the server's push rules
 * to set the job-live switch. Network calls run on the io scheduler, deliver on the main thread
 * and are unsubscribed when the activity is destroyed. The notification switch controls the
 * message switches through updateMessageSwitches. The mRollingBackJobLive flag keeps a reverted
 * job-live switch from sending a new request.
 */
package com.cynefen.ui.activity.setting;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trello.rxlifecycle.ActivityEvent;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.settings.NetworkUtil;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.g.version.IntCompare;
import com.cynefen.mv_.model.api.common.PushApi;
import com.cynefen.mv_.model.api.common.RetrofitPushApi;
import com.cynefen.mv_.model.api.update.UpdateApi;
import com.cynefen.mv_.model.api.update.net.RetrofitCheckUpdateApi;
import com.cynefen.mv_.model.database.DataStoreProvider;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.common.PushRule;
import com.cynefen.mv_.model.dto.common.PushRulesVO;
import com.cynefen.mv_.model.dto.update.UpdateInfoApiVO;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.account.FeedbackActivity;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.widget.SettingItem;
import com.cynefen.utils.rx.DefaultSubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingsActivity extends BaseActivity implements SettingItem.OnSettingClickListener {

    @BindView(R.id.si_receive_notification)
    SettingItem mSiReceiveNotification;

    @BindView(R.id.si_change_log)
    SettingItem mSiChangeLog;

    @BindView(R.id.si_check_update)
    SettingItem mSiCheckUpdate;

    @BindView(R.id.si_feedback)
    SettingItem mSiFeedback;

    @BindView(R.id.si_receive_chat_msg)
    SettingItem mSiReceiveChatMsg;

    @BindView(R.id.si_receive_job_live)
    SettingItem mSiReceiveJobLive;

    @BindView(R.id.si_logout)
    SettingItem mSiLogout;

    @BindView(R.id.si_enable_vibration_tip)
    SettingItem mSiEnableVibrationTip;

    @BindView(R.id.si_enable_sound_tip)
    SettingItem mSiEnableSoundTip;

    @BindView(R.id.logout_divider)
    View mLogoutDivider;

    @BindView(R.id.si_receive_system_msg)
    SettingItem mSiReceiveSystemMsg;

    @BindView(R.id.si_reduce_cellular_usage)
    SettingItem mSiReduceCellularUsage;

    private UpdateApi checkUpdateApi;
    private PushApi pushApi;
    private DataStoreProvider userStorage;
    /**
     * Set only while the job-live switch is being reverted after a failed request, so its listener
     * ignores that change made in code.
     */
    private boolean mRollingBackJobLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setttings);
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.text_setting_title));

        // The APIs must exist before the next two calls, since loadPushRules uses pushApi at once
        // and the job-live listener uses it on every toggle.
        checkUpdateApi = new RetrofitCheckUpdateApi();
        pushApi = new RetrofitPushApi();
        userStorage = CynefenApplication.getInstance().getLogicHelper();
        initSettingViews();
        loadPushRules();
    }

    private void initSettingViews() {
        // Sets the enabled state of the five message switches from the notification switch's
        // current value before any click arrives.
        updateMessageSwitches();

        // Each of these reports to onSettingClick. The job-live switch instead reacts to its
        // checked state, below.
        mSiReceiveNotification.setOnClickListener(this);
        mSiReduceCellularUsage.setOnClickListener(this);
        mSiCheckUpdate.setOnClickListener(this);
        mSiChangeLog.setOnClickListener(this);
        mSiFeedback.setOnClickListener(this);

        mSiReceiveJobLive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean checked) {
                // Skips the change made by the rollback below. Without this guard the revert would
                // send the opposite request to the server.
                if (mRollingBackJobLive) {
                    return;
                }
                // push rule type 1 is job live
                (checked ? pushApi.acceptPushType(1) : pushApi.refusePushType(1))
                        .subscribeOn(Schedulers.io())
                        .lift(new ResultCheckTransformer())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new DefaultSubscriber<BaseValue>() {
                            // Only failures are handled here. The stored preference and the switch
                            // go back to the value before the tap, so a tap to on that fails ends
                            // up off. On success the switch already shows the new value.
                            @Override
                            public void onError(Throwable e) {
                                // roll back to original value
                                PrefsStore.setReceiveJobLive(!checked);
                                // The flag brackets setChecked so the listener above returns early
                                // for this one change.
                                mRollingBackJobLive = true;
                                mSiReceiveJobLive.setChecked(!checked);
                                mRollingBackJobLive = false;
                            }
                        });
            }
        });

        // Logout is offered only when the profile is complete. Otherwise the item and its divider
        // are removed from the layout and no click listener is attached.
        if (userStorage.getProfileStore().isProfileComplete()) {
            mSiLogout.setOnClickListener(this);
        } else {
            mLogoutDivider.setVisibility(View.GONE);
            mSiLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the rules once per creation, unwraps them to a list, and applies them on the main
     * thread. A failed fetch shows a warning and leaves the switch as it was.
     */
    private void loadPushRules() {
        // load push rules from backend server
        pushApi.fetchPushRules()
                .subscribeOn(Schedulers.io())
                .lift(new ResultCheckTransformer())
                .map(new Func1<PushRulesVO, List<PushRule>>() {
                    @Override
                    public List<PushRule> call(PushRulesVO pushRulesVO) {
                        return pushRulesVO.getRules();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<List<PushRule>>() {
                    @Override
                    public void call(List<PushRule> pushRules) {
                        applyPushRules(pushRules);
                    }

                    private void applyPushRules(List<PushRule> pushRules) {
                        for (PushRule pushRule : pushRules) {
                            // Only rule type 1 has a case, so other types are skipped. If the
                            // server sends duplicates, the last type-1 rule in the list wins.
                            switch (pushRule.getRuleType()) {
                                case 1:
                                    mSiReceiveJobLive.setChecked(pushRule.getAccept());
                                    break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable e) {
                        showWarning(ErrorMessages.toErrorMessage(e));
                    }
                });
    }

    @Override
    public void onSettingClick(SettingItem item) {
        // Dispatches on the clicked item's view id. Only items given this listener in initSettingViews
        // can reach here, and unknown ids do nothing.
        switch (item.getId()) {
            // The notification switch is read again after its click, which enables or disables the
            // five dependent switches.
            case R.id.si_receive_notification:
                updateMessageSwitches();
                break;
            case R.id.si_reduce_cellular_usage:
                NetworkUtil.updateNetworkPreference(this);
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
            default:
                break;
        }
    }

    /**
     * Enables the chat, system, job-live, sound and vibration switches only when the notification
     * switch is checked, so unchecked disables all five. Their checked values are left unchanged.
     */
    private void updateMessageSwitches() {
        final boolean checked = mSiReceiveNotification.isChecked();
        mSiReceiveChatMsg.setEnabled(checked);
        mSiReceiveSystemMsg.setEnabled(checked);
        mSiReceiveJobLive.setEnabled(checked);
        mSiEnableSoundTip.setEnabled(checked);
        mSiEnableVibrationTip.setEnabled(checked);
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_setting);
    }

    private void showChangeLogDialog() {
        new StyledAlertDialog.Builder(this)
                .setView(R.layout.dialog_change_log)
                .setTitle(R.string.text_change_log)
                .setPositiveButton(R.string.text_confirm, null)
                .show();
    }

    private void openFeedback() {
        startActivity(new Intent(SettingsActivity.this, FeedbackActivity.class));
    }

    /**
     * The base logout runs first, then the to_login string goes to EventBus subscribers, then this
     * screen closes.
     */
    @Override
    public void logout() {
        super.logout();
        EventBus.getDefault().post("to_login");
        finish();
    }

    /**
     * startStat begins the timing, and both the success path and the error path end it with the
     * same key.
     */
    public void checkUpdate() {
        startStat("Setting.checkupdate");
        checkUpdateApi.checkUpdate()
                .lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<UpdateInfoApiVO>() {
                    @Override
                    public void call(UpdateInfoApiVO result) {
                        handleUpdateInfo(result);
                    }

                    private void handleUpdateInfo(UpdateInfoApiVO updateInfo) {
                        endStat("Setting.checkupdate");
                        try {
                            // Parses the server's versionCode from its string form and compares it
                            // with the installed one. A server 57 against a local 56 is positive
                            // and opens the update dialog. An equal or lower server value shows
                            // the up-to-date toast.
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            int versionCode = packageInfo.versionCode;
                            Integer serverVersionCode = Integer.valueOf(updateInfo.getUpdate().getVersionCode());
                            if (IntCompare.compare(serverVersionCode, versionCode) > 0) {
                                // The dialog text is the current-version line followed by the
                                // server's description. The download url and the allow-update flag
                                // are passed on unchanged.
                                String message = getString(R.string.text_current_version, packageInfo.versionName) +
                                        updateInfo.getUpdate().getDescription();
                                showUpdateDialog(0, message, updateInfo.getUpdate().getAbsoluteUrl(), updateInfo.getUpdate().isAllowAppUpdate());
                            } else {
                                showToast(getString(R.string.text_is_new_version));
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // A failed lookup of this app's own package is logged with Timber,
                            // and the user sees nothing.
                            timber.log.Timber.e(e, "error in processing package info");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // Errors also end the stat. They show a toast, whereas a failed push-rule
                    // fetch shows a warning.
                    private void handleError(Throwable e) {
                        endStat("Setting.checkupdate");
                        showToast(ErrorMessages.toErrorMessage(e));
                    }
                });
    }
}
