/*
 * Drives the account-binding screen. loadBindings fetches the bound phone and third-party
 * nicknames, keeps them in fields and pushes them to the BindingView. A tap on a row goes through
 * showPhone or one of the bindX methods, which ask for confirmation first when that row is already
 * bound. Third-party binds authorize with ShareSDK (QZONE, WeChat, Sina Weibo) or a Baidu OAuth
 * dialog, send the token to the server through bindThirdParty and store the returned nickname.
 * Every request is cut off when the activity is destroyed, and PhoneBindedEvent updates the cached
 * phone while the presenter is registered on EventBus.
 */
package com.cynefen.mv_.account.binding.impl

import de.greenrobot.event.EventBus
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.webkit.CookieSyncManager
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import com.baidu.api.BaiduDialogError
import com.baidu.api.Util
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.R
import com.cynefen.common.SharePlatform
import com.cynefen.event.PhoneBindedEvent
import com.cynefen.exception.ApiException2
import com.cynefen.mv_.account.binding.BindingPresenter
import com.cynefen.mv_.model.api.account.AccountBindingApi
import com.cynefen.mv_.model.api.account.net.RetrofitAccountBindingApi
import com.cynefen.mv_.model.dto.account.AccountBindingApiVO
import com.cynefen.mv_.model.dto.account.ThirdPartyBinding
import com.cynefen.mv_.model.dto.account.ThirdPartyBindingApiVO
import com.cynefen.mv_.view.list.BindingView
import com.cynefen.ui.widget.oauth.OAuthDialog
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * The view, activity and lifecycle provider are held for the presenter's lifetime. The activity is
 * the context for ShareSDK, string resources and the Baidu dialog, and the lifecycle provider ends
 * subscriptions on DESTROY.
 */
class AccountBindingPresenter(val view: BindingView, val activity: Activity, val lifecycleProvider: ActivityLifecycleProvider) : BindingPresenter {

    /**
     * The presenter builds its own Retrofit-backed client, and every server call below goes
     * through it.
     */
    private val accountBindingApi: AccountBindingApi = RetrofitAccountBindingApi()

    /**
     * The bound number (from loadBindings or a PhoneBindedEvent); showPhone relies on it.
     */
    private var phone:String? = null

    /**
     * A nickname stays null until loadBindings or a successful bind reports that platform. The
     * bindX methods test only for null, so even an empty nickname counts as bound and brings up
     * the rebind confirmation.
     */
    private var qzoneNick: String? = null
    private var wechatNick: String? = null
    private var sinaNick: String? = null
    private var baiduNick: String? = null

    override fun loadBindings() {
        // The result check is lifted onto the raw response first, so a rejected result reaches the
        // error callback. Scheduling and the DESTROY cut-off then apply to the checked stream.
        accountBindingApi.getAccountBinding()
                .lift(ResultCheckTransformer<AccountBindingApiVO>())
                .compose(IoMainSchedulers.ioMainTransformer<AccountBindingApiVO>())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ vo ->
                    view.setLoading(false)
                    // Cached for showPhone. A null here sends the next phone tap straight to the
                    // bind screen without confirmation.
                    phone = vo.phone
                    view.showPhone(vo.phone)
                    // A null list leaves all four nicknames as they were. Entries are matched by
                    // provider against the SharePlatform share keys, and unknown providers are
                    // skipped. A repeated provider overwrites the earlier value: with two QZONE
                    // entries, the second nick is the one kept and shown.
                    vo.thirdPartyBinding?.let {
                        it.forEach {
                            if (it.provider == SharePlatform.QZONE.shareKey) {
                                qzoneNick = it.nick
                                view.showQq(it.nick)
                            } else if (it.provider == SharePlatform.WECHAT.shareKey) {
                                wechatNick = it.nick
                                view.showWechat(it.nick)
                            } else if (it.provider == SharePlatform.SINA_WEIBO.shareKey) {
                                sinaNick = it.nick
                                view.showSinaWeibo(it.nick)
                            } else if (it.provider == SharePlatform.BAIDU.shareKey) {
                                baiduNick = it.nick
                                view.showBaidu(it.nick)
                            }
                        }
                    }
                }, {
                    view.setLoading(false)
                    // Load errors go straight through ErrorMessages, unlike bind errors, which go
                    // through handleError.
                    view.showWarning(ErrorMessages.toErrorMessage(it))
                })
        // Loading is switched on after subscribe returns, and the success and error callbacks
        // switch it off.
        view.setLoading(true)
    }

    override fun showPhone() {
        // isEmpty treats null and an empty string alike, so both open the bind screen with no
        // number and no confirmation.
        if (!TextUtils.isEmpty(phone)) {
            // The lambda reads the phone field when it runs, so a PhoneBindedEvent arriving while
            // the dialog is open changes the number that is passed on.
            view.showRebindPhoneConfirm({
                view.openBindPhone(phone)
            })
        } else {
            view.openBindPhone(null)
        }
    }

    override fun bindQzone() {
        // When the platform is already bound, the action is handed to the view as the confirm
        // callback. When it is unbound, the action starts at once. The other three bindX methods
        // follow the same pattern.
        if (qzoneNick != null) {
            view.showRebindThirdPartyConfirm(SharePlatform.QZONE, qzoneAction)
        } else {
            qzoneAction()
        }
    }

    override fun bindWechat() {
        if (wechatNick != null) {
            view.showRebindThirdPartyConfirm(SharePlatform.WECHAT, wechatAction)
        } else {
            wechatAction()
        }
    }

    override fun bindSina() {
        if (sinaNick != null) {
            view.showRebindThirdPartyConfirm(SharePlatform.SINA_WEIBO, sinaAction)
        } else {
            sinaAction()
        }
    }

    override fun bindBaidu() {
        if (baiduNick != null) {
            view.showRebindThirdPartyConfirm(SharePlatform.BAIDU, baiduAction)
        } else {
            baiduAction()
        }
    }

    /**
     * Each invocation builds and subscribes a new chain: ShareSDK authorization, then
     * bindThirdParty with the emitted values, the result check, scheduling and the DESTROY
     * cut-off. bindPlatform emits only bindings whose token is non-null, so token!! holds for what
     * reaches flatMap.
     */
    private val qzoneAction = {
        bindPlatform(SharePlatform.QZONE.getName(), SharePlatform.QZONE.shareKey)
                .flatMap { binding ->
                    accountBindingApi.bindThirdParty(binding.provider!!, binding.token!!, binding.openId4qqt, binding.openId4wechat)
                }
                .lift(ResultCheckTransformer<ThirdPartyBindingApiVO>())
                .compose(IoMainSchedulers.ioMainTransformer<ThirdPartyBindingApiVO>())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    // Storing the nick makes the next bindQzone ask for confirmation before
                    // rebinding.
                    qzoneNick = it.nick
                    view.showQq(it.nick);
                }, {
                    handleError(it)
                })
    }

    /**
     * Same chain as qzoneAction for WeChat. In bindPlatform, WeChat is the one provider sent
     * through authorize() instead of showUser.
     */
    private val wechatAction = {
        bindPlatform(SharePlatform.WECHAT.getName(), SharePlatform.WECHAT.shareKey)
                .flatMap { binding ->
                    accountBindingApi.bindThirdParty(binding.provider!!, binding.token!!, binding.openId4qqt, binding.openId4wechat)
                }
                .lift(ResultCheckTransformer<ThirdPartyBindingApiVO>())
                .compose(IoMainSchedulers.ioMainTransformer<ThirdPartyBindingApiVO>())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    wechatNick = it.nick
                    view.showWechat(it.nick);
                }, {
                    handleError(it)
                })
    }

    /**
     * Same chain for Sina Weibo, which goes through showUser(null) in bindPlatform.
     */
    private val sinaAction = {
        bindPlatform(SharePlatform.SINA_WEIBO.getName(), SharePlatform.SINA_WEIBO.shareKey)
                .flatMap { binding ->
                    accountBindingApi.bindThirdParty(binding.provider!!, binding.token!!, binding.openId4qqt, binding.openId4wechat)
                }
                .lift(ResultCheckTransformer<ThirdPartyBindingApiVO>())
                .compose(IoMainSchedulers.ioMainTransformer<ThirdPartyBindingApiVO>())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    sinaNick = it.nick
                    view.showSinaWeibo(it.nick);
                }, {
                    handleError(it)
                })
    }

    /**
     * There is no subscribeOn here, so the create block that builds and shows OAuthDialog runs on
     * the thread that invokes the action. Results are moved to the main thread before the view is
     * touched.
     */
    private val baiduAction = {
        createBaiduAuth()
                .flatMap { binding ->
                    accountBindingApi.bindThirdParty(binding.provider!!, binding.token!!, binding.openId4qqt, binding.openId4wechat)
                }
                .lift(ResultCheckTransformer<ThirdPartyBindingApiVO>())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({
                    baiduNick = it.nick
                    view.showBaidu(it.nick);
                }, {
                    handleError(it)
                })
    }

    // Authorizes with the given ShareSDK platform and emits the resulting binding
    private fun bindPlatform(platformName: String, provider: String): Observable<ThirdPartyBinding> {
        // Nothing happens until subscription. Each subscriber initializes ShareSDK, attaches a
        // fresh listener and starts authorization. The listener emits one binding or one error and
        // never signals completion.
        return Observable.create<ThirdPartyBinding> {
            ShareSDK.initSDK(activity)
            val platform = ShareSDK.getPlatform(platformName)
            platform.setPlatformActionListener(object : PlatformActionListener {
                override fun onCancel(platform: Platform, action: Int) {
                    // Cancelling becomes an ApiException2, so handleError takes its ApiException2
                    // branch for it.
                    it.onError(ApiException2(activity.getString(R.string.text_binding_canceled)))
                }

                override fun onError(platform: Platform, action: Int, throwable: Throwable) {
                    it.onError(ErrorMessages.toErrorException(throwable))
                }

                override fun onComplete(platform: Platform, action: Int, stringObjectHashMap: HashMap<String, Any>) {
                    // The token and user id are read from the platform's stored auth data once
                    // authorization completes. The user id fills both trailing constructor
                    // arguments.
                    val binding = ThirdPartyBinding(provider, null, platform.db.token, platform.db.userId, platform.db.userId)
                    if (binding.token!=null) {
                        it.onNext(binding)
                    } else {
                        it.onError(ApiException2(activity.getString(R.string.text_binding_failed)))
                    }
                }
            })
            // Called before authorization starts, so any account ShareSDK already holds for this
            // platform is discarded first.
            platform.removeAccount()
            // WeChat is authorized directly, and the other ShareSDK platforms use showUser(null).
            // Both paths report back through the listener set above.
            if (SharePlatform.WECHAT.shareKey ==  provider) {
                platform.authorize();
            } else {
                platform.showUser(null)
            }
        }
    }

    // Runs Baidu's token OAuth flow in a dialog and emits the access token as a binding
    private fun createBaiduAuth(): Observable<ThirdPartyBinding> {
        return Observable.create<ThirdPartyBinding> {
            // Creates the CookieSyncManager instance before the dialog's web page can use cookies.
            CookieSyncManager.createInstance(activity)
            val params = Bundle()
            params.putString("client_id", "YOUR_BAIDU_API_KEY")
            params.putString("redirect_uri", "oob")
            // With response_type token and redirect_uri oob, the access token comes back in the
            // dialog's result Bundle, where onComplete reads access_token.
            params.putString("response_type", "token");
            params.putString("media_type", "baidu");
            params.putString("display", "mobile");
            params.putString("client_type", "android");

            val url = "https://openapi.baidu.com/social/oauth/2.0/authorize?" + Util.encodeUrl(params);
            // Without INTERNET, only an alert is shown and the subscriber gets neither a value nor
            // an error. The bind chain then stays open until the DESTROY cut-off.
            if (activity.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                Util.showAlert(activity, "没有权限", "应用需要访问互联网的权限");
            } else {
                OAuthDialog(activity, url, object : OAuthDialog.OAuthListener {
                    override fun onComplete(values: Bundle) {
                        // Baidu supplies only the access token, so both id arguments are null.
                        val binding = ThirdPartyBinding(SharePlatform.BAIDU.shareKey, null, values.getString("access_token"), null, null)
                        if (binding.token != null) {
                            it.onNext(binding)
                        } else {
                            it.onError(ApiException2(activity.getString(R.string.text_binding_failed)))
                        }
                    }

                    override fun onError(e: BaiduDialogError) {
                        // The dialog error's message becomes the exception text.
                        it.onError(ApiException2(e.message))
                    }

                    override fun onCancel() {
                        it.onError(ApiException2(activity.getString(R.string.text_binding_canceled)))
                    }
                }).show()
            }
        }
    }

    /**
     * An ApiException2 with a null detail shows nothing. Any other throwable is turned into text
     * by ErrorMessages. All four bind chains report their failures here.
     */
    private fun handleError(t: Throwable) {
        if (t is ApiException2) {
            t.detail?.let {
                view.showWarning(it)
            }
        } else {
            view.showWarning(ErrorMessages.toErrorMessage(t))
        }
    }

    override fun onRetry() {

    }

    override fun onFailure() {

    }

    override fun onSuccess() {

    }

    // Subscribes this presenter to phone binding events
    override fun showLoading() {
        // EventBus delivers PhoneBindedEvent to onEvent by its method name. EventBus throws if the
        // same object is registered twice, so each showLoading must be matched by hideLoading
        // before the next call.
        EventBus.getDefault().register(this)
    }

    override fun hideLoading() {
        // After this, PhoneBindedEvent no longer updates the cached number or the view.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The bound phone is kept too, so the next tap on the phone row asks before rebinding it.
     */
    fun onEvent(ev: PhoneBindedEvent) {
        phone = ev.phoneNumber
        view.showPhone(ev.phoneNumber)
    }
}
