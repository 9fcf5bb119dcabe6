/*
 * Presenter for a live room's settings screen. It reads a Live from the launching intent, sets the
 * view's sections from that Live's flags, shows the member count and avatars, and fetches records
 * into a shared replay list. Each action method returns early when liveId is empty; otherwise it
 * makes one API call on an IO thread, delivers the result on the main thread, drops the result
 * once the activity is destroyed, and shows any error through view.showWarning. onCreate and
 * onDestroy register and unregister with EventBus, and onEvent uses that registration to add
 * incoming replays to the same list. Until loadLive succeeds, every method works on the default
 * Live().
 */
package com.cynefen.mv_.live.presenter

import android.app.Activity
import android.content.Intent
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.tencent.weibo.TencentWeibo
import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import de.greenrobot.event.EventBus
import com.trello.rxlifecycle.ActivityEvent
import com.trello.rxlifecycle.ActivityLifecycleProvider
import com.cynefen.R
import com.cynefen.event.LiveSharingEvent
import com.cynefen.event.SubscribedLiveEvent
import com.cynefen.event.UnsubscribedLiveEvent
import com.cynefen.g.version.ShareHelper
import com.cynefen.mv_.live.LiveSettingPresenter
import com.cynefen.mv_.live.view2.LiveRoomView
import com.cynefen.mv_.model.api.live.LiveApi
import com.cynefen.mv_.model.api.live.net.RetrofitLivesApi
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.live.Live
import com.cynefen.mv_.model.dto.live.LiveRecord
import com.cynefen.mv_.model.dto.live.LiveRecordApiVO
import com.cynefen.mv_.model.dto.live.LiveSharing
import com.cynefen.rx.ErrorMessages
import com.cynefen.rx.IoMainSchedulers
import com.cynefen.rx.ResultCheckTransformer
import com.cynefen.support.WebUrls
import com.cynefen.ui.activity.live.LiveSettingActivity
import com.cynefen.ui.widget.share.ShareFilterCallback
import com.cynefen.utils.rx.bindUntilActivityDestroy
import com.cynefen.utils.rx.filterValid
import com.cynefen.utils.rx.observeOnMainThread
import com.cynefen.utils.rx.subscribeOnIo
import com.cynefen.utils.strings.StringUtils
import rx.functions.Action1
import rx.functions.Func1

class LiveSettingPresenterImpl(private val view: LiveRoomView,
                               private val activity: Activity,
                               private val lifecycleProvider: ActivityLifecycleProvider) : LiveSettingPresenter {

    /**
     * Replaced only when loadLive finds the extra, so until then every method reads this freshly
     * constructed Live.
     */
    private var live: Live = Live()
    private val api: LiveApi = RetrofitLivesApi()
    /**
     * The same list instance receives both the records fetched in loadLive and the replays from
     * onEvent, and that instance is what showRecommendList receives each time.
     */
    private val replays: MutableList<LiveRecord> = mutableListOf()

    override fun loadLive(intent: Intent?) {
        // A null intent or a missing extra leaves the view and all state untouched, and no request
        // is sent.
        if (null != intent && intent.hasExtra(LiveSettingActivity.EXTRA_LIVE)) {
            live = intent.getParcelableExtra<Live>(LiveSettingActivity.EXTRA_LIVE)

            // muted is nullable; null takes the same branch as false.
            if (live.muted ?: false) {
                view.hideEmpty()
            } else {
                view.showFollowed()
            }

            if (live.top) {
                view.hideShare()
            } else {
                view.showMore()
            }

            // A null subscribed flag counts as not subscribed and takes the second branch.
            if (live.subscribed ?: false) {
                view.showEmpty()
                view.showUnfollowed()
                view.showShare()
            } else {
                view.hideBanners()
                view.showLike()
                view.showRoomLoading()
            }

            // Elvis binds tighter than &&, so this reads (status starts with STATUS_FINISHED, null
            // counting as false) && summaryUrl is non-empty; only when both hold is the like
            // control hidden.
            if (live.status?.startsWith(Live.STATUS_FINISHED) ?: false && !live.summaryUrl.isNullOrEmpty()) {
                view.hideLike()
            }

            view.setOnlineCount(live.memberCounter)
            // Members without an avatar are dropped, and a null member list gives an empty list;
            // for example, avatars [a, null, b] become [a, b].
            view.showBanners(live.latestMembers?.filter { it.avatar != null }?.map { it.avatar!! } ?: emptyList())

          // SharingsExtractor turns the response into its sharings list. Fetched records are
          // appended after any replays that onEvent already inserted. Errors are only logged by
          // ErrorLogger and are never shown to the user.
          api.getLiveRecord(live.liveId).filterValid().subscribeOnIo().map(SharingsExtractor).observeOnMainThread().bindUntilActivityDestroy(lifecycleProvider).subscribe({ records ->
              records?.let { replays ->
                  this@LiveSettingPresenterImpl.replays.addAll(replays)
                  view.showRecommendList(this@LiveSettingPresenterImpl.replays)
              }
          }, ErrorLogger)
        }
    }

    override fun showLiveId() {
        view.setRoomName(live.liveId)
    }

    /**
     * A successful value is discarded by FollowResultIgnorer. No loading indicator or EventBus
     * event is involved, unlike setTop and finishLive.
     */
    override fun subscribe() {
        if (live.liveId.isEmpty()) {
            return;
        }
        api.unsubscribeLive(live.liveId).lift(ResultCheckTransformer()).compose(IoMainSchedulers.ioMainTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(FollowResultIgnorer, { e ->
            view.showWarning(ErrorMessages.toErrorMessage(e))
        })
    }

    override fun unsubscribe() {
        if (live.liveId.isEmpty()) {
            return;
        }
        // Same pattern as subscribe: ResultCheckTransformer checks the response, the value is
        // ignored, and only a failure reaches the view as a warning.
        api.markLiveRead(live.liveId).lift(ResultCheckTransformer()).compose(IoMainSchedulers.ioMainTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(UnfollowResultIgnorer, { e ->
            view.showWarning(ErrorMessages.toErrorMessage(e))
        })
    }

    override fun shareLive() {
        // Both liveId and shareDesc must be non-null and non-empty, or no share UI opens.
        if (live.liveId.isNullOrEmpty() || live.shareDesc.isNullOrEmpty()) {
            return
        }

        val pathFilter = ShareHelper.createShareFilter()
        // Adjusts the params by platform name just before sharing; platforms that match none of
        // these branches keep only the URL, image and SSO settings made below.
        pathFilter.callback = ShareFilterCallback { platform, shareParams ->
            if (SinaWeibo.NAME.equals(platform.name) || TencentWeibo.NAME.equals(platform.name)) {
                shareParams.setText(activity.getString(R.string.text_share_live_sinaweibo, live.title, live.shareDesc, WebUrls.liveDetailUrl(live.liveId)))
            }

            if (Wechat.NAME.equals(platform.name) || WechatFavorite.NAME.equals(platform.name) || WechatMoments.NAME.equals(platform.name)) {
                shareParams.setTitle(live.title)
                shareParams.setText(live.shareDesc)
            }

            if (QQ.NAME.equals(platform.name)) {
                shareParams.setTitle(live.title)
                shareParams.setText(live.shareDesc)
                shareParams.setTitleUrl(WebUrls.liveDetailUrl(live.liveId))
            }

            if (QZone.NAME.equals(platform.name)) {
                // QZone title and text go through StringUtils.abbreviate with limits of 150 and
                // 500.
                shareParams.setTitle(StringUtils.abbreviate(live.title, 150))
                shareParams.setTitleUrl(WebUrls.liveDetailUrl(live.liveId))
                shareParams.setText(StringUtils.abbreviate(live.shareDesc, 500))
                shareParams.setSite(platform.context.getString(R.string.app_name))
                shareParams.setSiteUrl("http://cv.example")
            }
        }
        // These settings apply to every platform and are made after the callback is attached,
        // before show opens the share UI.
        pathFilter.setUrl(WebUrls.liveDetailUrl(live.liveId))
        pathFilter.setImagePath(ShareHelper.getDefaultLiveSharePath())
        pathFilter.setSsoEnabled(true)
        pathFilter.show(activity)
    }

    override fun setTop() {
        if (live.liveId.isEmpty()) {
            return;
        }
        // The loading indicator is turned on here and turned off in both the success and error
        // branches.
        view.setLoading(true)
        api.startLive(live.liveId).lift(ResultCheckTransformer()).compose(IoMainSchedulers.ioMainTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
            view.setLoading(false)
            // Other screens learn of the change through this event, keyed by liveId.
            EventBus.getDefault().post(SubscribedLiveEvent(live.liveId))
            view.showEmpty()
        }, { e ->
            view.setLoading(false)
            view.showWarning(ErrorMessages.toErrorMessage(e))
        })
    }

    override fun finishLive() {
        if (live.liveId.isEmpty()) {
            return
        }
        view.setLoading(true)
        api.endLive(live.liveId).lift(ResultCheckTransformer()).compose(IoMainSchedulers.ioMainTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe({
            view.setLoading(false)
            // Posts the event before calling view.finish, so listeners get the liveId while this
            // screen is still open.
            EventBus.getDefault().post(UnsubscribedLiveEvent(live.liveId))
            view.finish()
        }, { e ->
            view.setLoading(false)
            view.showWarning(ErrorMessages.toErrorMessage(e))
        })
    }

    /**
     * Empty, as are onStop and onResume; no work is tied to these lifecycle steps.
     */
    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onResume() {

    }

    override fun showSummary() {
        // Does nothing when summaryUrl is null.
        live.summaryUrl?.let {
            view.showRoomTip(it)
        }
    }

    override fun showStatus() {
        view.setHostName(live.liveId)
    }

    override fun showNotice() {
        view.setCoverUrl(live.liveId)
    }

    override fun loadCommenters() {
        if (live.liveId.isEmpty()) {
            return;
        }
        // Uses filterValid rather than ResultCheckTransformer; a success is discarded by
        // NoticeResultIgnorer.
        api.leaveLive(live.liveId).filterValid().compose(IoMainSchedulers.ioMainTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(NoticeResultIgnorer, { e ->
            view.showWarning(ErrorMessages.toErrorMessage(e))
        })
    }

    override fun loadSharings() {
        if (live.liveId.isEmpty()) {
            return;
        }
        // Same shape as loadCommenters, with TopResultIgnorer discarding the success value.
        api.joinLive(live.liveId).filterValid().compose(IoMainSchedulers.ioMainTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(TopResultIgnorer, { e ->
            view.showWarning(ErrorMessages.toErrorMessage(e))
        })
    }

    override fun onCreate() {
        // Must be paired with onDestroy. EventBus of this package delivers events to public
        // methods named onEvent, which is how onEvent below is reached.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    fun onEvent(event: LiveSharingEvent) {
        val sharing = event.liveSharing
        // Acts only on events for this screen's liveId with type EVENT_TYPE_ADD_REPLAY that carry
        // a non-null replay.
        if (sharing.liveId == live.liveId && sharing.event == LiveSharing.EVENT_TYPE_ADD_REPLAY) {
            sharing.replay?.let { replay ->
                replays.add(0, replay)
                view.showRecommendList(replays)
            }
        }
    }

    /**
     * Always ignore bean
     */
    private object FollowResultIgnorer : Action1<BaseValue> {
        override fun call(bean: BaseValue?) {
            // Do nothing
        }
    }

    /**
     * Always ignore bean
     */
    private object UnfollowResultIgnorer : Action1<BaseValue> {
        override fun call(bean: BaseValue?) {
            // Do nothing
        }
    }

    /**
     * Logs the error message
     */
    private object ErrorLogger : Action1<Throwable> {
        override fun call(e: Throwable?) {
            timber.log.Timber.e(ErrorMessages.toErrorMessage(e!!))
        }
    }

    /**
     * Always ignore bean
     */
    private object TopResultIgnorer : Action1<BaseValue> {
        override fun call(bean: BaseValue?) {
            // Do nothing
        }
    }

    /**
     * Always ignore bean
     */
    private object NoticeResultIgnorer : Action1<BaseValue> {
        override fun call(bean: BaseValue?) {
            // Do nothing
        }
    }

    private object SharingsExtractor : Func1<LiveRecordApiVO, List<LiveRecord>> {
        /**
         * Both the response and its sharings are force-unwrapped; a null throws inside map and so
         * reaches ErrorLogger through onError.
         */
        override fun call(p1: LiveRecordApiVO?): List<LiveRecord> = p1!!.sharings!!
    }

}
