package com.cynefen

import android.accounts.Account
import android.accounts.AccountManager
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Intent
import android.content.res.Resources
import android.text.TextUtils
import com.baidu.location.LocationClient
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinAware
import com.github.salomonbrys.kodein.lazy
import com.cynefen.database.DatabaseHelper
import com.cynefen.di.applicationModule
import com.cynefen.emoji.EmojiManager
import com.cynefen.helper.PreferenceHelper
import com.cynefen.mv_.model.database.DataStoreProvider
import com.cynefen.mv_.model.dto.SocialProfile
import com.cynefen.mv_.model.dto.User
import com.cynefen.mv_.model.dto.config.AppPatterns
import com.cynefen.mv_.model.dto.config.withDefaultAppPatterns
import com.cynefen.rx.ErrorMessages
import com.cynefen.service.AccessLogSyncAlarmService
import com.cynefen.service.EmojiService
import com.cynefen.ui.activity.BaseActivity
import android.support.v4.app.Fragment
import com.cynefen.utils.PropertiesUtil
import com.cynefen.utils.ScreenUtils
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.qiniu.android.common.ServiceAddress
import com.qiniu.android.common.Zone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.squareup.okhttp.OkHttpClient
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Random
import org.kefirsf.bb.BBProcessorFactory
import org.kefirsf.bb.TextProcessor

/**
 * The program's application. Sets up what the start path needs (the settings every API root is read from, the
 * data stores, ORMLite, Kodein); the older version's CyneFenApplication does the same for the older screens
 * (its getLogicHelper/getDatabaseHelper/getUser return the older types, so this one can't extend it).
 */
class CynefenApplication : Application(), KodeinAware {

    override val kodein: Kodein by Kodein.lazy {
        import(applicationModule(this@CynefenApplication))
    }

    /** One store provider; callers reach it as logicHelper and as appDataStore. */
    val logicHelper: DataStoreProvider by lazy { DataStoreProvider() }

    val appDataStore: DataStoreProvider
        get() = logicHelper

    val databaseHelper: DatabaseHelper by lazy { OpenHelperManager.getHelper(this, DatabaseHelper::class.java) }

    val locationClient: LocationClient by lazy { LocationClient(this) }

    /** Uploads go to the upload root of the settings (upload.root.url). */
    val qiniuUploadManager: UploadManager by lazy {
        val up = ServiceAddress(PropertiesUtil.get("upload.root.url"))
        UploadManager(Configuration.Builder().zone(Zone(up, up)).build())
    }

    /** The one HTTP client of the access-log sync (what the older application's getOkHttpClient gave). */
    val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

    /** BB code of live messages (the tree holds no live BB configuration, so KefirBB's default one). */
    val liveBBProcessor: TextProcessor by lazy { BBProcessorFactory.getInstance().create() }

    val liveListBBProcessor: TextProcessor by lazy { BBProcessorFactory.getInstance().create() }

    val liveNoticeBBProcessor: TextProcessor by lazy { BBProcessorFactory.getInstance().create() }

    var isInForeground: Boolean = false

    var channel: String? = null

    /** The site's URL patterns (the defaults until a config answer sets them); the g/settings delegates read them. */
    var appPatterns: AppPatterns? = withDefaultAppPatterns()

    /** The access log's sync account (type com.cynefen), once the authenticator holds one. */
    val account: Account?
        get() = AccountManager.get(this).getAccountsByType("com.cynefen").firstOrNull()

    /**
     * The Community tab's CommunityTopFragment while it exists (typed as Fragment so that the application does
     * not hang on the community screens compiling).
     */
    var communityTopFragment: Fragment? = null

    var isMainActivityAlive: Boolean = false

    var baseActivityRef: WeakReference<BaseActivity> = WeakReference<BaseActivity>(null)

    private var socialProfileCache: SocialProfile? = null

    val user: User?
        get() = logicHelper.profileStore.user

    val currentUser: User
        get() = logicHelper.profileStore.user

    /** The signed-in user's social profile (read once from the profile store until clearSocialProfile()). */
    val socialProfile: SocialProfile
        get() {
            if (socialProfileCache == null) {
                socialProfileCache = logicHelper.profileStore.socialProfile
            }
            return socialProfileCache!!
        }

    fun clearSocialProfile() {
        socialProfileCache = null
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        PropertiesUtil.load(this)
        ErrorMessages.setContext(this)
        setupSyncAccount()
        if (EmojiManager.isEmojiUnavailable()) {
            startService(Intent(this, EmojiService::class.java).setAction("action_extract"))
        }
    }

    /** The access log's sync account and its daily alarm, as the older application set them up. */
    private fun setupSyncAccount() {
        val syncAccount = account ?: Account(getString(R.string.qiao_account), "com.cynefen").takeIf {
            ContentResolver.setIsSyncable(it, "com.cynefen.provider.AccessLogProvider", 1)
            AccountManager.get(this).addAccountExplicitly(it, null, null)
        } ?: return
        ContentResolver.setSyncAutomatically(syncAccount, "com.cynefen.provider.AccessLogProvider", true)
        if (!PreferenceHelper.isPeriodSyncAdded()) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            calendar.set(Calendar.HOUR_OF_DAY, 5)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            // each device at its own time within half an hour after five
            val deviceId = ScreenUtils.getDeviceId(this)
            val random = if (!TextUtils.isEmpty(deviceId)) Random(deviceId.hashCode().toLong()).nextDouble() else Random().nextDouble()
            val startTime = calendar.timeInMillis + (1000 * 60 * 30 * random).toLong()
            val startService = PendingIntent.getService(this, 0, Intent(this, AccessLogSyncAlarmService::class.java),
                    PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(startService)
            alarmManager.setInexactRepeating(AlarmManager.RTC, startTime, AlarmManager.INTERVAL_DAY, startService)
            PreferenceHelper.setPeriodSyncAdded(true)
        }
    }

    companion object {
        @JvmStatic
        lateinit var instance: CynefenApplication

        @JvmName("instanceOf")
        fun getInstance(): CynefenApplication = instance

        @JvmStatic
        fun getAppResources(): Resources = instance.resources

        /** Images are read from the local cache only (nothing in the program sets it). */
        @JvmField
        var offlineMode: Boolean = false
    }
}
