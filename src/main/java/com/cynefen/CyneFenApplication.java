/*
 * Application singleton that wires the app's shared services at process start and hands them to
 * the rest of the code. initApp stores the instance first, then sets up crash reporting,
 * networking, properties, database, logic, location, sharing and leak detection, migrates old
 * preferences and drafts, registers a receiver that opens the installer for a finished update
 * download, and creates a sync account with a daily sync alarm. Volley requests go through one
 * lazily built queue, tagged so they can be cancelled as a group. Order matters:
 * applyPreferenceDefaults needs the logic helper, and downloadUpdate relies on the registered
 * receiver.
 */
package com.cynefen;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.image.RequestManager;
import com.android.volley.toolbox.Volley;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.LocationClient;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.cynefen.activity.BaseActivity;
import com.cynefen.db.OpenDatabaseHelper;
import com.cynefen.mv_.model.dto.SocialProfile;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.logic.DraftLogic;
import com.cynefen.logic.LogicHelper;
import com.cynefen.service.AlarmSyncService;
import com.cynefen.service.EmojiService;
import com.cynefen.emoji.EmojiManager;
import com.cynefen.utils.ScreenUtils;
import com.cynefen.utils.PropertiesUtil;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Random;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Toast mode shows resToastText to the user on a crash; setupAcra sets CrashReportSender as the
 * report sender.
 */
@ReportsCrashes(
        resToastText = R.string.crash_report_toast_text,
        formKey = "",
        formUri = "http://crash.example/yourscript",
        formUriBasicAuthLogin = "",
        formUriBasicAuthPassword = "",
        mode = ReportingInteractionMode.TOAST
)
public class CyneFenApplication extends Application {

    private static final String tag = CyneFenApplication.class.getSimpleName();

    /**
     * Public and static, so it can be read without an instance; setEnabled is its synchronized
     * setter.
     */
    public static boolean enabled = false;
    /**
     * Null until onCreate has run initApp.
     */
    private static CyneFenApplication instance;

    private OpenDatabaseHelper databaseHelper;
    private LogicHelper logicHelper;
    private boolean stateFlag = false;
    private BroadcastReceiver downloadReceiver;
    /**
     * Id of the last enqueued update download, 0 before any. The receiver compares completions
     * against it and downloadUpdate uses it to skip starting a second download while one is
     * active.
     */
    long downloadId;

    /**
     * Held weakly so the application does not keep a finished activity alive; starts empty, so
     * get() returns null until setCurrentActivity is called.
     */
    private WeakReference<BaseActivity> currentActivity = new WeakReference<BaseActivity>(null);

    /**
     * Built on first use by getRequestQueue; cancelAll does nothing while it is still null.
     */
    private RequestQueue requestQueue;
    private OkHttpClient httpClient;

    private LocationClient locationClient;

    private Account account;

    public synchronized static CyneFenApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
    }

    protected void initApp() {

        // Set before the initialisers so getInstance, used by getRequestQueue and by the crash
        // sender, already returns this object.
        instance = this;

        // Runs first so ACRA's uncaught-exception handler is in place when the later steps run.
        setupAcra();
        initFrontia();
        initRequestManager();
        initHttpClient();
        initProperties();
        initDatabase();
        initLogic();
        initLocation();
        initShareSdk();
        setupReserved();
        setupReservedExtra();
        setupLeakCanary();
        // Needs logicHelper from initLogic; with this moved above it, getLogicHelper returns null
        // and the draft check throws NullPointerException.
        applyPreferenceDefaults();

        downloadReceiver = createDownloadReceiver();
        // Lives for the whole process; onTerminate unregisters it.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        setupSyncAccount();

        // When emoji data is unavailable, starts EmojiService with the action_extract action.
        if (EmojiManager.isEmojiUnavailable()) {
            Intent intent = new Intent(this, EmojiService.class);
            intent.setAction("action_extract");
            startService(intent);
        }
    }

    private void setupSyncAccount() {
        try {
            // Without the needed permission the account calls throw SecurityException; startup
            // then goes on with no scheduled sync, and getAccount returns null.
            account = getOrCreateAccount();
            if (account != null) {
                scheduleSync();
            }
        } catch (SecurityException e) {
            Log.w(tag, "sync adapter setup failed");
            e.printStackTrace();
        }
    }

    private void setupLeakCanary() {
        LeakCanary.install(this);
    }

    private void setupAcra() {
        ACRA.init(this);

        CrashReportSender crashReportSender = new CrashReportSender();
        ACRA.getErrorReporter().setReportSender(crashReportSender);
    }

    private void initFrontia() {
        FrontiaApplication.initFrontiaApplication(this);
    }

    private void initRequestManager() {
        RequestManager.initialize(this);
    }

    private void initHttpClient() {
        httpClient = new OkHttpClient();
    }

    private void initProperties() {
        PropertiesUtil.load(this);
    }

    private void initDatabase() {
        databaseHelper = OpenHelperManager.getHelper(this, OpenDatabaseHelper.class);
    }

    private void initLogic() {
        logicHelper = new LogicHelper();
    }

    private void initLocation() {
        locationClient = new LocationClient(this);
    }

    private void initShareSdk() {
        ShareSDK.initSDK(this);
    }

    private void setupReserved() {
    }

    private void setupReservedExtra() {
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (databaseHelper != null) {
            // Releases the ORMLite helper taken in initDatabase; nulling the field keeps a second
            // call from releasing it again.
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        unregisterReceiver(downloadReceiver);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Volley 1.0.19 takes no user agent here; its default HurlStack sends the platform one.
            requestQueue = Volley.newRequestQueue(getInstance());
        }

        return requestQueue;
    }

    /**
     * Goes through getInstance, so it needs initApp to have run.
     */
    public static <T> void addRequest(Request<T> request, String tag) {
        CyneFenApplication.getInstance().addRequestWithTag(request, tag);
    }

    public <T> void addRequestWithTag(Request<T> request, String tag) {
        // A null or empty tag falls back to the class's simple name, so untagged requests can
        // still be cancelled together with cancelAll("CyneFenApplication").
        request.setTag(TextUtils.isEmpty(tag) ? CyneFenApplication.tag : tag);
        getRequestQueue().add(request);
    }

    public void cancelAll(Object tag) {
        if (requestQueue != null) {
            // Cancels every queued request whose tag equals the given one.
            requestQueue.cancelAll(tag);
        }
    }

    public OpenDatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public LogicHelper getLogicHelper() {
        return logicHelper;
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public boolean getStateFlag() {
        return stateFlag;
    }

    public void setStateFlag(boolean stateFlag) {
        this.stateFlag = stateFlag;
    }

    public void setCurrentActivity(BaseActivity baseActivity) {
        // Replaces the reference instead of clearing it; passing null leaves an empty reference.
        currentActivity = new WeakReference<BaseActivity>(baseActivity);
    }

    public WeakReference<BaseActivity> getCurrentActivity() {
        return currentActivity;
    }

    private BroadcastReceiver createDownloadReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // A missing id reads as 0, the value downloadId holds before any download.
                    long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    // Only the download enqueued by downloadUpdate opens the installer; downloads
                    // of other apps broadcast the same action and are ignored here.
                    if (downId == downloadId) {
                        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri uri = dm.getUriForDownloadedFile(downId);
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // The package-archive MIME type makes ACTION_VIEW open the system
                        // installer for the file.
                        install.setDataAndType(uri, "application/vnd.android.package-archive");
                        // Needed because the activity is started from a receiver, not from an
                        // activity.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(install);
                    }
                }
            }
        };
    }

    public void downloadUpdate(String url) {
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // A previous download still running, paused or pending makes this call return early, so
        // repeated requests start only one download.
        if (downloadId != 0) {
            Cursor c = dm.query(new DownloadManager.Query().setFilterById(downloadId));
            try {
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED
                            || status == DownloadManager.STATUS_PENDING) {
                        return;
                    }
                }
            } finally {
                c.close();
            }
        }

        Uri source = Uri.parse(url);
        // The file name is the last path segment of the URL: for a URL ending in /files/app.apk it
        // is app.apk; any query string stays in the name.
        String path = url.substring(url.lastIndexOf('/') + 1);
        Uri dest = Uri.fromFile(new File(ScreenUtils.getDownloadDir(this), path));
        DownloadManager.Request request = new DownloadManager.Request(source);
        // The wifi-only setting limits the download to Wi-Fi; otherwise mobile data is allowed
        // too.
        if (getLogicHelper().getSettingLogic().isWifiOnly()) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        } else {
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        }
        request.setMimeType("application/vnd.android.package-archive")
                .setDestinationUri(dest)
                .setTitle(getString(R.string.label_cynefen))
                .setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE);
        try {
            // The returned id is what the receiver and the next downloadUpdate call check. A
            // NullPointerException from enqueue is shown to the user as a no-download-manager
            // toast, and downloadId keeps its old value.
            downloadId = dm.enqueue(request);
        } catch (NullPointerException e) {
            Toast.makeText(this, R.string.toast_no_download_manager, Toast.LENGTH_LONG).show();
        }
    }

    private void applyPreferenceDefaults() {
        SharedPreferences preferences = PreferenceHelper.getPrefs();
        // Copies the old preference, inverted, to the new key: "download without wifi = true"
        // becomes "reduce cellular usage = false". The old key stays, so this copy runs again on
        // every start.
        if (preferences.contains("download_image_without_wifi")) {
            boolean value = preferences.getBoolean("download_image_without_wifi", true);
            preferences.edit().putBoolean("pref_key_reduce_cellular_usage", !value).apply();
        }

        DraftLogic draftLogic = getLogicHelper().getDraftLogic();
        // A draft kept in the legacy form is saved as a scene draft, then clearDrafts runs.
        if (draftLogic.hasDraftLegacy()) {
            draftLogic.saveSceneDraft(draftLogic.getSceneDraftLegacy());
            draftLogic.clearDrafts();
        }
    }

    public SocialProfile getSocialProfile() {
        return getLogicHelper().getUserLogic().getSocialProfile();
    }

    public User getCurrentUser() {
        return getLogicHelper().getUserLogic().getUser();
    }

    private Account getOrCreateAccount() {
        AccountManager accountManager = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);

        // use the existing account or create a new one
        Account[] existedAccounts = accountManager.getAccountsByType("com.cynefen");
        // Reuses the first existing account of this type, so later starts add no more.
        if (existedAccounts != null && existedAccounts.length > 0) {
            return existedAccounts[0];
        } else {
            Account newAccount = new Account(getString(R.string.qiao_account), "com.cynefen");
            // Marked syncable for the access-log provider before it is added.
            ContentResolver.setIsSyncable(newAccount, "com.cynefen.provider.AccessLogProvider", 1);
            // addAccountExplicitly returns false when the account cannot be added; null is then
            // returned and no sync is scheduled.
            if (accountManager.addAccountExplicitly(newAccount, null, null)) {
                return newAccount;
            }
        }

        return null;
    }

    private void scheduleSync() {
        ContentResolver.setSyncAutomatically(account, "com.cynefen.provider.AccessLogProvider",
                true);

        // A stored flag makes the daily alarm get set only once; later starts skip this block.
        boolean isPeriodSyncAdded = PreferenceHelper.isPeriodSyncAdded();
        if (!isPeriodSyncAdded) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The start is yesterday at 05:00 plus an offset, so the first trigger time is already
            // past and the alarm fires soon after setup, then about once a day.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 5);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            String deviceId = ScreenUtils.getDeviceId(this);
            // Seeding from the device id gives each device a fixed point in the window; with no id
            // the point is random on each run.
            double random = !TextUtils.isEmpty(deviceId) ? new Random(deviceId.hashCode()).nextDouble() :
                    new Random().nextDouble();
            // Offset is 0 up to just under 30 minutes: 1,800,000 ms times the fraction, e.g. 0.5
            // gives 900,000 ms, a start of 05:15.
            long offset = (long) (1000 * 60 * 30 * random);
            long startTime = calendar.getTimeInMillis() + offset;
            PendingIntent startService = PendingIntent.getService(this, 0, new Intent(
                            this, AlarmSyncService.class),
                    0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Clears any alarm set with an equal PendingIntent before setting the new one.
            alarmManager.cancel(startService);
            alarmManager.setInexactRepeating(AlarmManager.RTC, startTime,
                    AlarmManager.INTERVAL_DAY, startService);
            PreferenceHelper.setPeriodSyncAdded(true);
        }
    }

    public Account getAccount() {
        return account;
    }

    public OkHttpClient getOkHttpClient() {
        return httpClient;
    }

    public static Resources getApplicationResources() {
        return CyneFenApplication.getInstance().getResources();
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return CyneFenApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static synchronized void setEnabled(boolean enabled) {
        CyneFenApplication.enabled = enabled;
    }
}
