package com.cynefen

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.res.Resources
import com.baidu.location.LocationClient
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.KodeinAware
import com.github.salomonbrys.kodein.lazy
import com.cynefen.database.DatabaseHelper
import com.cynefen.di.applicationModule
import com.cynefen.mv_.model.database.DataStoreProvider
import com.cynefen.mv_.model.dto.SocialProfile
import com.cynefen.mv_.model.dto.User
import com.cynefen.mv_.model.dto.config.AppPatterns
import com.cynefen.rx.ErrorMessages
import com.cynefen.ui.activity.BaseActivity
import android.support.v4.app.Fragment
import com.cynefen.utils.PropertiesUtil
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.qiniu.android.storage.UploadManager
import java.lang.ref.WeakReference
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

    val qiniuUploadManager: UploadManager by lazy { UploadManager() }

    /** BB code of live messages (the tree holds no live BB configuration, so KefirBB's default one). */
    val liveBBProcessor: TextProcessor by lazy { BBProcessorFactory.getInstance().create() }

    val liveListBBProcessor: TextProcessor by lazy { BBProcessorFactory.getInstance().create() }

    val liveNoticeBBProcessor: TextProcessor by lazy { BBProcessorFactory.getInstance().create() }

    var isInForeground: Boolean = false

    var channel: String? = null

    /** The site's URL patterns when a config answer set them; the g/settings delegates fall back to their defaults. */
    var appPatterns: AppPatterns? = null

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
