/*
 * Resolves a live id from a launching intent, loads that live from the API and navigates according
 * to its intro page and subscription state. handleIntent must run first: it sets liveId, which
 * loadLive and startLoading both use. refreshView relies on the Live object that loadLive stores,
 * so it has real data only after a successful load. Both network calls run on an IO thread and
 * deliver results on the main thread. They are unsubscribed at activity DESTROY, and errors become
 * warnings on the view.
 */
package com.cynefen.mv_.live

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import cn.sharesdk.framework.Platform
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.tencent.weibo.TencentWeibo
import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.cynefen.R
import com.cynefen.mv_.live.view2.LiveNavigator
import com.cynefen.mv_.model.api.live.LiveApi
import com.cynefen.mv_.model.api.live.net.RetrofitLivesApi
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.support.WebUrls
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.g.version.ShareHelper
import com.cynefen.ui.activity.live.LiveIntroActivity
import com.cynefen.ui.widget.share.ShareFilter
import com.cynefen.ui.widget.share.ShareFilterCallback
import com.cynefen.utils.strings.StringUtils
import rx.schedulers.Schedulers
import java.util.regex.Matcher
import java.util.regex.Pattern

class LiveIntroPresenter(private val activity: Activity, private val view: LiveNavigator, private val lifecycleProvider: com.trello.rxlifecycle.ActivityLifecycleProvider) {

    companion object {
        /**
         * Matches a slash, exactly 24 lowercase hex characters and an optional trailing slash. For
         * example, "/0123456789abcdef01234567/" gives group 1 with 24 characters, while uppercase
         * letters or extra path segments fail.
         */
        private val liveIdPattern = Pattern.compile("^/([a-f0-9]{24})[/]?$")
    }

    /**
     * Created on the first network call, not at construction.
     */
    private val api: LiveApi by lazy {
        RetrofitLivesApi()
    }

    /**
     * Sentinel value: handleIntent throws if it is still "dummy" once the id has been resolved.
     */
    private var liveId = "dummy"
    /**
     * An empty Live until loadLive succeeds, which refreshView's emptiness check depends on.
     */
    private var live = Live()

    fun handleIntent(intent: Intent) {
        // Settings navigation runs before the id is checked, so it still happens even when the
        // method later throws.
        if (intent.hasExtra(LiveIntroActivity.EXTRA_OPEN_SETTINGS)) {
            view.navigateToSettings()
        }
        // A deep link carries the live id as its path; otherwise it comes from the extra
        val uriPath = com.annimon.stream.Optional.ofNullable(intent.data).map { uri-> uri.path }
        if (uriPath.isPresent()) {
            val path = uriPath.get()
            val matcher: Matcher = liveIdPattern.matcher(path)
            // This pattern always has one group, so in practice only matches() decides. A
            // non-matching path leaves liveId unchanged, which is "dummy" on a first call.
            if (matcher.matches() && matcher.groupCount() == 1) {
                liveId = matcher.group(1)
            }
        } else {
            liveId = intent.getStringExtra(LiveIntroActivity.EXTRA_LIVE_ID)
        }
        if (liveId == "dummy") {
            throw IllegalArgumentException("live id illegal")
        }
        // Reached only with a resolved id, so the request never uses the sentinel.
        loadLive()
    }

    private fun loadLive() {
        // Any failure on the way, including a null live in the map step, reaches the error handler
        // and is shown as a warning.
        api.getLive(liveId)
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .map { result -> result.live!! }
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(rx.functions.Action1<Live> { result ->
                    live = result
                    // This check and the subscription check are independent, so both
                    // navigateToLive and navigateHome or navigateBack can run for one result.
                    if (live.introUrl != null) {
                        view.navigateToLive(WebUrls.liveWebUrl(live.introUrl!!))
                    }
                    // A null subscribed flag triggers neither navigateHome nor navigateBack.
                    if (live.subscribed != null) {
                        if (live.subscribed!!) {
                            view.navigateHome()
                        } else {
                            view.navigateBack()
                        }
                    }
                }, rx.functions.Action1<Throwable> {
                    e -> view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }

    fun startLoading() {
        // Navigation happens only after the server call passes ResultCheckTransformer, and it
        // passes true as the flag.
        api.startLive(liveId)
                .subscribeOn(Schedulers.io())
                .lift(ResultCheckTransformer())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(rx.functions.Action1<BaseValue> { view.navigateToLiveWithFlag(liveId, true) }, rx.functions.Action1<Throwable> {
                    e -> view.showWarning(ErrorMessages.toErrorMessage(e))
                })
    }

    fun stopLoading() {
        // Makes no server call and passes only the id.
        view.navigateToLiveWithFlag(liveId)
    }

    fun refreshView() {
        // Nothing is shown when both liveId and shareDesc are empty.
        if (!TextUtils.isEmpty(live.liveId) || !TextUtils.isEmpty(live.shareDesc)) {
            val shareFilter: ShareFilter = ShareHelper.createShareFilter()
            // Each platform gets its own title, text and links
            shareFilter.setCallback(object : ShareFilterCallback {
                override fun onShare(platform: Platform, shareParams: Platform.ShareParams) {
                    // These checks are independent. A platform matching none of them keeps the
                    // share parameters it was given.
                    if (SinaWeibo.NAME == platform.name || TencentWeibo.NAME == platform.name) {
                        shareParams.setText(activity.getString(R.string.text_share_live_sinaweibo, live.title, live.shareDesc, WebUrls.liveDetailUrl(live.liveId)))
                    }
                    if (Wechat.NAME == platform.name || WechatFavorite.NAME == platform.name || WechatMoments.NAME == platform.name) {
                        shareParams.setTitle(live.title)
                        shareParams.setText(live.shareDesc)
                    }
                    if (QQ.NAME == platform.name) {
                        shareParams.setTitle(live.title)
                        shareParams.setText(live.shareDesc)
                        shareParams.setTitleUrl(WebUrls.liveDetailUrl(live.liveId))
                    }
                    if (QZone.NAME == platform.name) {
                        // QZone limits the title to 150 characters and the text to 500 through
                        // abbreviate.
                        shareParams.setTitle(StringUtils.abbreviate(live.title, 150))
                        shareParams.setTitleUrl(WebUrls.liveDetailUrl(live.liveId))
                        shareParams.setText(StringUtils.abbreviate(live.shareDesc, 500))
                        shareParams.setSite(platform.getContext().getString(R.string.app_name))
                        shareParams.setSiteUrl("http://cv.example")
                    }
                }
            })
            // The URL, image and dialog option are set before show, which comes last.
            shareFilter.setUrl(WebUrls.liveDetailUrl(live.liveId))
            shareFilter.setImagePath(ShareHelper.getDefaultLiveSharePath())
            shareFilter.setShowDialog(true)
            shareFilter.show(activity)
        }
    }
}
