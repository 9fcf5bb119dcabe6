package com.cynefen.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;


import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.dto.Notification;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.push.BaiduPushMessageReceiver;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.GroupPostEditActivity;
import com.cynefen.ui.activity.setting.SettingsActivity;
import com.cynefen.ui.widget.SettingItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.CareerEndpoints;
import standin.StartEndpoints;
import standin.StandInServer;
import standin.Store;

/**
 * Settings: the job-live push rule is saved to the server; the notification switches keep the choice the app reads;
 * update check; log out (the last row) clears the stored user.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    /** Closes the screens the test left open (they would act on later test classes' events). */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Before
    public void signedOut() {
        MyTesting.signOut();
    }

    public static class Posted {
        final List<String> events = new ArrayList<>();

        public void onEvent(String event) {
            events.add(event);
        }
    }

    @Test
    public void pushRuleIsSavedOffAndOn() throws Exception {
        TestSession.server().install(new CareerEndpoints());
        final Store.Account account = TestSession.signIn("13900000003", "secret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final SettingItem jobLive = settings.findViewById(R.id.si_receive_job_live);

        // the server's rules come in first (job live is on until refused); applying them sends accept
        Screens.await(() -> jobLive.isChecked() && Boolean.TRUE.equals(rule(account)));

        jobLive.setChecked(false);
        Screens.await(() -> Boolean.FALSE.equals(rule(account)));

        jobLive.setChecked(true);
        Screens.await(() -> Boolean.TRUE.equals(rule(account)));
        assertTrue(jobLive.isChecked());
    }

    /** A change the server refuses is rolled back once: the switch shows the old value and no further request goes out. */
    @Test
    public void aRefusedPushRuleChangeIsRolledBackOnce() throws Exception {
        TestSession.server().install(new CareerEndpoints());
        final Store.Account account = TestSession.signIn("13900000017", "secret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final SettingItem jobLive = settings.findViewById(R.id.si_receive_job_live);
        Screens.await(() -> jobLive.isChecked() && Boolean.TRUE.equals(rule(account)));

        final AtomicInteger requests = new AtomicInteger();
        for (String change : new String[] {"accept", "refuse"}) {
            TestSession.server().route("POST", "/api/push/system/{ruleType}/" + change + ".json", request -> {
                requests.incrementAndGet();
                throw new StandInServer.ApiFailure(500, "push rules are down");
            });
        }
        try {
            Screens.tap(jobLive);
            Screens.await(() -> requests.get() > 0 && jobLive.isChecked());
            for (int i = 0; i < 40; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            assertEquals(1, requests.get());
            assertTrue(jobLive.isChecked());
        } finally {
            TestSession.server().install(new CareerEndpoints());
        }
    }

    /** Notifications are on until turned off (as the app reads them); turning them off is kept and greys their kinds. */
    @Test
    public void notificationSwitchesKeepTheChoiceTheAppReads() throws Exception {
        TestSession.signIn("13900000006", "secret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingItem notifications = settings.findViewById(R.id.si_receive_notification);
        assertTrue(notifications.isChecked());
        assertTrue(settings.findViewById(R.id.si_receive_chat_msg).isEnabled());

        Screens.tap(notifications);
        assertFalse(PrefsStore.getPreferences().getBoolean("receive_notification", true));
        assertFalse(settings.findViewById(R.id.si_receive_chat_msg).isEnabled());
    }

    private static Object rule(Store.Account account) {
        Map<String, Object> rules = (Map<String, Object>) TestSession.server().store().area("push.rules").get(account.uid);
        return rules == null ? null : rules.get("1");
    }

    @Test
    public void checkUpdateOffersANewerReleaseAndSaysWhenThereIsNone() throws Exception {
        TestSession.signIn("13900000005", "secret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // nothing published: the server answers 404 and the screen says so in a toast
        Screens.tap(settings, R.id.si_check_update);
        Screens.await(() -> ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        StartEndpoints.publishRelease(TestSession.server().store(), 57, "5.7", "Faster lists.", "/www/download/app-57.apk", true, null);
        Screens.tap(settings, R.id.si_check_update);
        AlertDialog dialog = Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(dialog.isShowing());
        assertEquals(settings.getString(R.string.text_current_version, "5.6") + "Faster lists.", shadowOf(dialog).getMessage().toString());

        // the update button opens the release's download address
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:18080/www/download/app-57.apk", download.getDataString());
    }

    /**
     * Log out, then in as another user: the older layer (its pushed follows, message centre, the unread count its
     * notification gives) is the new user's.
     */
    @Test
    public void logOutClearsTheUserAndGoesToThePortal() throws Exception {
        Store.Account first = TestSession.signIn("13900000004", "secret");
        pushFollow(first.uid, "follow-1");
        assertEquals(Arrays.asList("follow-1"), olderNotificationIds());
        Intent newPost = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_new").putExtra("extra_group_id", "group-draft");
        GroupPostEditActivity editor = Robolectric.buildActivity(GroupPostEditActivity.class, newPost).setup().get();
        ((EditText) editor.findViewById(R.id.et_editable_subject)).setText("First's draft");
        Screens.tap(editor, R.id.btn_negative);
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) settings.findViewById(R.id.si_logout).getParent();
        assertEquals(R.id.si_logout, rows.getChildAt(rows.getChildCount() - 1).getId());
        Screens.tap(settings, R.id.si_logout);
        EventBus.getDefault().unregister(posted);

        assertTrue(posted.events.contains("to_login"));
        assertTrue(settings.isFinishing());
        assertFalse(CynefenApplication.getInstance().getLogicHelper().getProfileStore().isProfileComplete());

        Store.Account second = TestSession.signIn("13900000007", "secret");
        pushFollow(second.uid, "follow-2");
        assertEquals(Arrays.asList("follow-2"), olderNotificationIds());
        // the first user's draft is not the second's
        editor = Robolectric.buildActivity(GroupPostEditActivity.class, newPost).setup().get();
        assertEquals("", ((EditText) editor.findViewById(R.id.et_editable_subject)).getText().toString());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = Screens.await(() -> shadowOf(notifications).getNotification(9214));
        assertEquals(settings.getString(R.string.main_screen_unread_summary_1, 1L), shown.extras.getString(android.app.Notification.EXTRA_INFO_TEXT));
    }

    /** A follow pushed (Baidu push, the older layer's receiver) to the given user, while the app is in the background. */
    private static void pushFollow(String uid, String id) throws Exception {
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName("com.android.launcher", "Home");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(home));
        JSONObject follow = new JSONObject().put("id", id).put("makerCode", 110).put("isRead", false).put("updateAt", 1000L)
                .put("content", new JSONObject().put("title", "Followed").put("socialInfo", new JSONObject()
                        .put("socialNick", "Ann").put("socialId", "ann-1").put("socialProfile", new JSONObject())));
        new BaiduPushMessageReceiver().onMessage(RuntimeEnvironment.getApplication(),
                new JSONObject().put("uid", uid).put("type", 2).put("content", follow).toString(), null);
    }

    /** The notifications the older message centre lists. */
    private static List<String> olderNotificationIds() throws Exception {
        List<String> ids = new ArrayList<>();
        for (Notification notification : CynefenApplication.getInstance().getLogicHelper().getNotificationDBLogic().getNotifications()) {
            ids.add(notification.getId());
        }
        return ids;
    }
}
