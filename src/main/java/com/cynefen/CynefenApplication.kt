package com.cynefen

import android.content.res.Resources
import com.github.salomonbrys.kodein.Kodein
import com.liulishuo.filedownloader.FileDownloader
import com.github.salomonbrys.kodein.KodeinAware
import com.github.salomonbrys.kodein.lazy
import com.cynefen.di.applicationModule
import com.cynefen.mv_.model.database.DataStoreProvider
import com.cynefen.mv_.model.dto.SocialProfile
import com.cynefen.mv_.model.dto.User
import com.cynefen.mv_.model.dto.config.AppPatterns
import com.cynefen.mv_.model.dto.config.withDefaultAppPatterns
import com.cynefen.rx.ErrorMessages
import com.cynefen.ui.activity.BaseActivity
import android.support.v4.app.Fragment
import com.cynefen.utils.PropertiesUtil
import com.qiniu.android.common.ServiceAddress
import com.qiniu.android.common.Zone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import java.lang.ref.WeakReference
import org.kefirsf.bb.BBProcessorFactory
import org.kefirsf.bb.TextProcessor

/**
 * The program's application. It is the older version's CyneFenApplication too (settings, request queue, ORMLite
 * helper, sync account and its alarm, emoji extraction come from there), so the older screens run in its process;
 * on top it sets up what the program needs (the data stores, Kodein).
 */
class CynefenApplication : CyneFenApplication(), KodeinAware {

    override val kodein: Kodein by Kodein.lazy {
        import(applicationModule(this@CynefenApplication))
    }

    private val dataStoreProvider: DataStoreProvider by lazy { DataStoreProvider() }

    /** One store provider (the older screens' LogicHelper too); callers reach it as logicHelper and as appDataStore. */
    override fun getLogicHelper(): DataStoreProvider = dataStoreProvider

    val appDataStore: DataStoreProvider
        get() = dataStoreProvider

    /** Uploads go to the upload root of the settings (upload.root.url). */
    val qiniuUploadManager: UploadManager by lazy {
        val up = ServiceAddress(PropertiesUtil.get("upload.root.url"))
        UploadManager(Configuration.Builder().zone(Zone(up, up)).build())
    }

    /** BB code of live messages (the tree holds no live BB configuration, so KefirBB's default one). */
    val liveBBProcessor: TextProcessor by lazy { BBProcessorFactory.getInstance().create() }

    val liveListBBProcessor: TextProcessor by lazy { BBProcessorFactory.getInstance().create() }

    val liveNoticeBBProcessor: TextProcessor by lazy { BBProcessorFactory.getInstance().create() }

    var isInForeground: Boolean = false

    var channel: String? = null

    /** The site's URL patterns (the defaults until a config answer sets them); the g/settings delegates read them. */
    var appPatterns: AppPatterns? = withDefaultAppPatterns()

    /**
     * The Community tab's CommunityTopFragment while it exists (typed as Fragment so that the application does
     * not hang on the community screens compiling).
     */
    var communityTopFragment: Fragment? = null

    var isMainActivityAlive: Boolean = false

    var baseActivityRef: WeakReference<BaseActivity> = WeakReference<BaseActivity>(null)

    private var socialProfileCache: SocialProfile? = null

    val user: User?
        get() = dataStoreProvider.profileStore.user

    override fun getCurrentUser(): User = dataStoreProvider.profileStore.user

    /** The signed-in user's social profile (read once from the profile store until clearSocialProfile()). */
    override fun getSocialProfile(): SocialProfile {
        if (socialProfileCache == null) {
            socialProfileCache = dataStoreProvider.profileStore.socialProfile
        }
        return socialProfileCache!!
    }

    fun clearSocialProfile() {
        socialProfileCache = null
    }

    override fun onCreate() {
        instance = this
        super.onCreate()
        ErrorMessages.setContext(this)
        FileDownloader.init(this)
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
