package com.cynefen.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.CynefenApplication;
import com.cynefen.g.settings.AccessLogDao;
import com.cynefen.g.settings.AccessLogSession;
import com.cynefen.g.settings.NetworkUtil;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.g.settings.UserPrefs;
import com.cynefen.mv_.model.dto.AccessLog;
import com.cynefen.provider.AccessLogContract;
import com.cynefen.service.AccessLogSyncAlarmService;
import com.cynefen.service.AdService;
import com.cynefen.service.AlarmSyncService;
import com.cynefen.service.AppUpdateService;
import com.cynefen.service.EmojiService;
import com.cynefen.emoji.EmojiManager;
import com.cynefen.syncadapter.AccessLogSyncService;
import com.cynefen.service.NetworkChangeService;
import com.cynefen.support.ad.AdImageFiles;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.setting.SettingsActivity;
import com.cynefen.utils.FileUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.DataEndpoints;
import standin.StartEndpoints;
import standin.Store;

/**
 * The background services, each started the way the code starts it: the splash's AppUpdateService
 * (offers a newer release on the resumed screen), AdService (stores the splash ad the splash
 * shows, and keeps its image), NetworkChangeService (follows connectivity changes); the application's daily
 * AccessLogSyncAlarmService and its sync account's AccessLogSyncAdapter (a logged access reaches
 * the server and leaves the local log), and its EmojiService (unpacks the bundled emojis; an archive whose files sit
 * in a folder it does not list unpacks whole).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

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

    /** An IntentService's work, as its worker thread would run it for the intent. */
    private static void handle(Service service, Intent intent) throws Exception {
        Method onHandleIntent = service.getClass().getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onHandleIntent.invoke(service, intent);
    }

    private static void network(int type) {
        ConnectivityManager manager = NetworkUtil.getConnectivityManager();
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void appUpdateServiceOffersANewerReleaseOnTheResumedScreen() throws Exception {
        TestSession.signIn("13900000041", "secret");
        TestSession.server().store().area("updates").clear();
        StartEndpoints.publishRelease(TestSession.server().store(), 91, "9.1", "Update me.", "/www/download/app-91.apk", true, null);
        Robolectric.buildActivity(SettingsActivity.class).setup();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUpdateService.class);
        AppUpdateService service = Robolectric.buildService(AppUpdateService.class, intent).create().get();
        handle(service, intent);

        AlertDialog dialog = Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("Update me."));
    }

    @Test
    public void adServiceStoresTheSplashAd() throws Exception {
        Store store = TestSession.server().store();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        JSONObject ad = StartEndpoints.addSplashAd(store, store.putImage("splash-1.jpg", jpeg.toByteArray()),
                "http://127.0.0.1:18080/www/ad/1", 0);
        UserPrefs.INSTANCE.setLastSplashScreenAdQueryAt(0L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdService.class);
        AdService service = Robolectric.buildService(AdService.class, intent).create().get();
        handle(service, intent);

        Screens.await(() -> ad.getString("id").equals(PrefsStore.getSplashAdId()));
        assertEquals("http://127.0.0.1:18080/www/ad/1", PrefsStore.getSplashAdUrl());
        assertTrue(PrefsStore.getSplashAdImageUrl().endsWith("/splash-1.jpg"));
        // its image is kept for the splash screen (the image loader hands results over after a short delay)
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return AdImageFiles.getAdImageFile(PrefsStore.getSplashAdImageUrl()).exists();
        });
    }

    @Test
    public void networkChangeServiceFollowsConnectivity() {
        ServiceController<NetworkChangeService> controller = Robolectric.buildService(NetworkChangeService.class).create();
        CynefenApplication app = CynefenApplication.getInstance();

        app.setInForeground(true);
        network(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(app.isInForeground());

        controller.destroy();
        app.setInForeground(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(app.isInForeground());
    }

    /** Logs one access (a job page shown) the way the job screen does. */
    private static void logJobView(String jobId) {
        AccessLogSession.startSession(11, jobId);
        AccessLogSession.endSession(11, jobId);
    }

    private static JSONObject awaitLogOnServer(final String data1) throws Exception {
        return Screens.await(() -> {
            for (JSONObject log : DataEndpoints.accessLogs(TestSession.server().store())) {
                if (data1.equals(log.getString("data1"))) {
                    return log;
                }
            }
            return null;
        });
    }

    private static void awaitLocalLogEmpty() throws Exception {
        Screens.await(() -> {
            try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(AccessLogContract.CONTENT_URI, null, null, null, null)) {
                return rows.getCount() == 0;
            }
        });
    }

    @Test
    public void theDailyAlarmSendsTheLoggedAccessesAndClearsTheLocalLog() throws Exception {
        Store.Account account = TestSession.signIn("13900000042", "secret");
        logJobView("job/4711");
        network(ConnectivityManager.TYPE_WIFI);

        // the application schedules AlarmSyncService once a day; it gives the app's sync account its daily
        // periodic sync, which the system runs through the access log's sync adapter
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmSyncService.class.getName(), alarm.getComponent().getClassName());
        Robolectric.buildService(AlarmSyncService.class, alarm).create().startCommand(0, 1);
        Account syncAccount = CynefenApplication.getInstance().getAccount();
        String authority = "com.cynefen.provider.AccessLogProvider";
        assertEquals(86400L, ContentResolver.getPeriodicSyncs(syncAccount, authority).get(0).period);
        assertNotNull(Robolectric.buildService(AccessLogSyncService.class).create().get().onBind(new Intent()));
        Field adapterField = AccessLogSyncService.class.getDeclaredField("syncAdapter");
        adapterField.setAccessible(true);
        ((AbstractThreadedSyncAdapter) adapterField.get(null)).onPerformSync(syncAccount, new Bundle(), authority, null, new SyncResult());

        JSONObject received = awaitLogOnServer("job/4711");
        assertEquals(account.uid, received.getString("uid"));
        assertEquals(11, received.getIntValue("type"));
        awaitLocalLogEmpty();
    }

    @Test
    public void aRowTheServerRefusesStaysWithItsTryCountRaised() throws Exception {
        TestSession.signIn("13900000044", "secret");
        logJobView("job/4713");
        // a row naming another user: the server lists it in errorList
        AccessLog foreign = new AccessLog();
        foreign.type = 11;
        foreign.uid = "someone-else";
        foreign.data1 = "job/4714";
        AccessLogDao.logAccess(foreign);
        network(ConnectivityManager.TYPE_WIFI);

        Robolectric.buildService(AccessLogSyncAlarmService.class).create().startCommand(0, 1);

        awaitLogOnServer("job/4713");
        Screens.await(() -> {
            try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(AccessLogContract.CONTENT_URI, new String[]{"data1", "times"}, null, null, null)) {
                return rows.getCount() == 1 && rows.moveToFirst()
                        && "job/4714".equals(rows.getString(0)) && rows.getInt(1) == 1;
            }
        });
    }

    @Test
    public void aReleaseTheUserPutOffIsNotOfferedAgain() throws Exception {
        TestSession.signIn("13900000045", "secret");
        TestSession.server().store().area("updates").clear();
        StartEndpoints.publishRelease(TestSession.server().store(), 92, "9.2", "Later.", "/www/download/app-92.apk", true, null);
        Robolectric.buildActivity(SettingsActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUpdateService.class);

        handle(Robolectric.buildService(AppUpdateService.class, intent).create().get(), intent);
        AlertDialog offer = Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog());
        Screens.tap(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(92, PrefsStore.getIgnoredVersionCode());

        ShadowAlertDialog.reset();
        handle(Robolectric.buildService(AppUpdateService.class, intent).create().get(), intent);
        for (int i = 0; i < 80; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theSyncAdapterSendsTheLoggedAccessesOfTheAppsSyncAccount() throws Exception {
        TestSession.signIn("13900000043", "secret");
        logJobView("job/4712");
        network(ConnectivityManager.TYPE_WIFI);

        // the application made its account syncable for the access log provider
        Account account = CynefenApplication.getInstance().getAccount();
        String authority = "com.cynefen.provider.AccessLogProvider";
        assertTrue(ContentResolver.getSyncAutomatically(account, authority));

        // the system binds the sync service and runs its adapter
        ServiceController<AccessLogSyncService> sync = Robolectric.buildService(AccessLogSyncService.class).create();
        assertNotNull(sync.get().onBind(new Intent()));
        Field adapterField = AccessLogSyncService.class.getDeclaredField("syncAdapter");
        adapterField.setAccessible(true);
        AbstractThreadedSyncAdapter adapter = (AbstractThreadedSyncAdapter) adapterField.get(null);
        adapter.onPerformSync(account, new Bundle(), authority, null, new SyncResult());

        awaitLogOnServer("job/4712");
        awaitLocalLogEmpty();
    }

    @Test
    public void theApplicationUnpacksTheEmojisThroughEmojiService() throws Exception {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && !EmojiService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(started);
        assertTrue(EmojiManager.isEmojiUnavailable());
        // The unpacking runs off the main thread: nothing is stored before the start returns.
        final boolean[] returned = {false};
        final boolean[] unpackedBeforeReturn = {false};
        SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> unpackedBeforeReturn[0] |= !returned[0];
        PrefsStore.getPreferences().registerOnSharedPreferenceChangeListener(listener);

        Robolectric.buildService(EmojiService.class, started).create().startCommand(0, 1);
        returned[0] = true;

        Screens.await(() -> !EmojiManager.isEmojiUnavailable());
        PrefsStore.getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
        assertFalse(unpackedBeforeReturn[0]);
        assertTrue(new File(EmojiManager.getEmojiDir(), "emoji.json").exists());
    }

    @Test
    public void anArchiveWithFilesInAFolderItDoesNotListUnpacksWhole() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("emoji.json"));
            zip.write("[]".getBytes("UTF-8"));
            zip.putNextEntry(new java.util.zip.ZipEntry("faces/smile.png"));
            zip.write(new byte[]{1, 2, 3});
        }
        File into = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unpacked-emojis");
        assertTrue(into.mkdirs() || into.isDirectory());

        assertTrue(FileUtils.unzip(new java.io.ByteArrayInputStream(bytes.toByteArray()), into.getPath()));
        assertEquals(2, new File(into, "emoji.json").length());
        assertEquals(3, new File(into, "faces/smile.png").length());
    }
}
