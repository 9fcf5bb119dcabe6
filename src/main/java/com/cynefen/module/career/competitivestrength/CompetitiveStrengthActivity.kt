/*
 * Shows a user's competitive-strength web page and lets them share it to social targets. The
 * activity is the passive view: onCreate wires the WebView and buttons, then hands the launching
 * intent to the presenter, which stores the career, strength and uid and calls back loadUrl. The
 * buttons, the menu item and the share dialog only forward to the presenter, which picks the share
 * method and passes in its stored data. Each share builds a title from the summed score and
 * reports success as a message; the Weibo path first downloads the photo on an RxJava chain kept
 * in subscriptions until onDestroy.
 */
package com.cynefen.module.career.competitivestrength

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.annotation.StringRes
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.bindView
import com.cynefen.R
import com.cynefen.career.CareerHelper
import com.cynefen.g.version.ShareHelper
import com.cynefen.mv_.model.dto.career.Career
import com.cynefen.mv_.model.dto.career.CompetitiveStrength
import com.cynefen.support.WebUrls
import com.cynefen.ui.activity.WebViewActivity2
import com.cynefen.ui.activity.career.MyCareerActivity
import com.cynefen.ui.dialog.ShareDialog
import com.cynefen.utils.DownloadHelper
import com.cynefen.utils.ScreenUtils
import com.cynefen.utils.color.configureWebView
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity
import rx.functions.Func1
import rx.schedulers.Schedulers
import java.io.File

public class CompetitiveStrengthActivity : WebViewActivity2(), CompetitiveStrengthContract.View2 {

    /**
     * Intent extra keys read by the presenter's handleIntent: the career parcelable, the strength
     * wrapped with Parceler, and the uid string.
     */
    companion object {
        const val EXTRA_COMPETITIVE_STRENGTH = "com.cynefen.module.career.competitivestrength.CompetitiveStrengthActivity.Companion.EXTRA_COMPETITIVE_STRENGTH"
        const val EXTRA_CAREER = "com.cynefen.module.career.competitivestrength.CompetitiveStrengthActivity.Companion.EXTRA_CAREER"
        const val EXTRA_UID = "com.cynefen.module.career.competitivestrength.CompetitiveStrengthActivity.Companion.EXTRA_UID"
    }

    /**
     * Error handler for the Weibo download chain; it only logs, so a failed download ends that
     * share with no message to the user.
     */
    private object ErrorReporter : rx.functions.Action1<Throwable> {

        override fun call(t: Throwable) {
            logError(t)
        }

        private fun logError(t: Throwable) {
            timber.log.Timber.e(t, t.message)
        }
    }

    private val webview: WebView by bindView(R.id.webview)

    private val progressBar: ProgressBar by bindView(R.id.progressBar)

    private val tvCompleteProfile: TextView by bindView(R.id.tv_complete_profile)

    private val tvInviteFriend: TextView by bindView(R.id.tv_invite_friend)

    /**
     * Only the Weibo share adds to this, so the download chain can be cancelled in onDestroy.
     */
    private val subscriptions = rx.subscriptions.CompositeSubscription()

    /**
     * Created on first use, which is in onCreate through handleIntent; it keeps a reference back
     * to this activity as its view.
     */
    private val presenter: CompetitiveStrengthContract.Presenter by lazy {
        CompetitiveStrengthPresenter(this)
    }

    /**
     * Built once, on first show; picking a target passes its string resource id to the presenter,
     * which maps it to one of the share methods below.
     */
    private val shareDialog: ShareDialog by lazy {
        val shareDialog = ShareDialog(this, ShareDialog.socialTargets)
        shareDialog.listener = object : ShareDialog.ShareTargetListener {
            override fun onTargetSelected(@StringRes targetId: Int) {
                presenter.onShareTargetSelected(targetId)
            }
        }
        shareDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.competitive_strength_act)
        setToolbarTitleRes(R.string.text_competitive_strength)
        // Must run before handleIntent, because handleIntent calls loadUrl and the page should
        // load with the progress and URL clients already attached.
        initViews()
        presenter.handleIntent(intent)
    }

    override fun onDestroy() {
        // Unsubscribed before super so a pending Weibo download cannot call back into the
        // finishing activity.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    override fun initViews() {
        // WebView reports progress from 0 to 100, which is scaled by 100 into this range; 57
        // percent becomes 5700 of 10000.
        progressBar.max = 10000
        webview.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress * 100
                // Hidden once loading completes; onPageStarted below makes it visible again for
                // the next page.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }
        })
        // Keeps the URL routing of CompetitiveStrengthWebViewClient and only adds showing the
        // progress bar when a page starts.
        webview.setWebViewClient(object : CompetitiveStrengthWebViewClient(this) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }
        })
        webview.configureWebView()

        tvCompleteProfile.onClick { presenter.onCompleteProfileClick() }
        tvInviteFriend.onClick { presenter.onInviteFriendClick() }
    }

    override fun getWebView(): WebView {
        return webview
    }

    /**
     * Called back by the presenter once the uid has been read from the intent.
     */
    override fun loadUrl(uid: String) {
        webview.loadUrl(WebUrls.competitivenessUrl(uid))
    }

    override fun showShareDialog() {
        shareDialog.show()
    }

    override fun shareToWechatFriends(career: Career, competitiveStrength: CompetitiveStrength, uid: String) {
        // The title embeds calculateScore's sum, and the uid is passed only after
        // CareerHelper.formatText.
        ShareHelper.shareToWechat(this@CompetitiveStrengthActivity,
                getString(R.string.text_share_competitive_strength_wechat_title, calculateScore(competitiveStrength)),
                getString(R.string.text_share_competitive_strength_wechat_content),
                null,
                CareerHelper.getSmallPhotoUrl(career),
                1001,
                CareerHelper.formatText(uid),
                object : ShareHelper.CompleteCallback {
                    // Wrapped in runOnUiThread so the success message is posted on the main thread
                    // whichever thread runs the callback.
                    override fun onComplete() {
                        runOnUiThread({
                            showErrorRes(R.string.text_share_success)
                        })
                    }
                }, null, null)
    }

    override fun shareToQq(career: Career, competitiveStrength: CompetitiveStrength, uid: String) {
        // Same title and content as the WeChat share; the formatted uid is passed in two argument
        // positions.
        ShareHelper.shareToQQ(this@CompetitiveStrengthActivity,
                getString(R.string.text_share_competitive_strength_wechat_title, calculateScore(competitiveStrength)),
                getString(R.string.text_share_competitive_strength_wechat_content),
                null,
                CareerHelper.getSmallPhotoUrl(career),
                1001,
                CareerHelper.formatText(uid),
                CareerHelper.formatText(uid),
                object : ShareHelper.CompleteCallback {
                    override fun onComplete() {
                        runOnUiThread({
                            showErrorRes(R.string.text_share_success)
                        })
                    }
                }, null, null
        )
    }

    override fun shareToSinaWeibo(career: Career, competitiveStrength: CompetitiveStrength, uid: String) {
        // Weibo is given a local image, so the career photo is fetched first and the share call
        // runs only after the chain emits.
        subscriptions.add(rx.Observable.just(CareerHelper.getSmallPhotoUrl(career))
                .flatMap(object : Func1<String, rx.Observable<out String>?> {
                    override fun call(url: String?): rx.Observable<out String>? {
                        // A null photo URL skips the download and emits ShareHelper's default
                        // share path instead.
                        if (url != null) {
                            // The file name is guessed from the URL and put in the download dir,
                            // so the same photo URL always maps to the same file.
                            val file = File(ScreenUtils.getDownloadDir(this@CompetitiveStrengthActivity), URLUtil.guessFileName(url, null, null))
                            return DownloadHelper.getInstance(this@CompetitiveStrengthActivity).download(url, Uri.fromFile(file))
                        } else {
                            return rx.Observable.just(ShareHelper.getDefaultSharePath())
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : rx.functions.Action1<String> {
                    // The value here is whatever the chain emitted: the download's result or the
                    // default share path.
                    override fun call(url: String?) {
                        ShareHelper.shareToSinaWeibo(this@CompetitiveStrengthActivity,
                                getString(R.string.text_share_competitive_strength_sinaweibo, calculateScore(competitiveStrength)),
                                CareerHelper.formatText(uid),
                                url,
                                null,
                                object : ShareHelper.CompleteCallback {
                                    override fun onComplete() {
                                        runOnUiThread({
                                            showErrorRes(R.string.text_share_success)
                                        })
                                    }
                                },
                                null, null)
                    }

                }, ErrorReporter))

    }

    override fun shareToQzone(career: Career, competitiveStrength: CompetitiveStrength, uid: String) {
        // Besides the shared title and content, this passes the app name and a fixed link.
        ShareHelper.shareToQZone(this@CompetitiveStrengthActivity,
                getString(R.string.text_share_competitive_strength_wechat_title, calculateScore(competitiveStrength)),
                getString(R.string.text_share_competitive_strength_wechat_content),
                null,
                CareerHelper.getSmallPhotoUrl(career),
                1001,
                getString(R.string.app_name),
                CareerHelper.formatText(uid),
                "http://cv.example",
                object : ShareHelper.CompleteCallback {
                    override fun onComplete() {
                        runOnUiThread({
                            showErrorRes(R.string.text_share_success)
                        })
                    }
                }, null, null
        )
    }

    override fun shareToWechatMoments(career: Career, competitiveStrength: CompetitiveStrength, uid: String) {
        // Moments takes a single text, so title and content are joined with a space.
        ShareHelper.shareToWechatMoments(this@CompetitiveStrengthActivity,
                getString(R.string.text_share_competitive_strength_wechat_title, calculateScore(competitiveStrength)) +
                        " " +
                        getString(R.string.text_share_competitive_strength_wechat_content),
                null,
                CareerHelper.getSmallPhotoUrl(career),
                1001,
                CareerHelper.formatText(uid),
                object : ShareHelper.CompleteCallback {
                    override fun onComplete() {
                        runOnUiThread({
                            showErrorRes(R.string.text_share_success)
                        })
                    }
                }, null, null)
    }

    override fun openCareerPage() {
        // Reached from the complete-profile button through the presenter.
        startActivity<MyCareerActivity>()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_competitive_strength, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The share menu item takes the same presenter path as the invite-friend button, so both
        // open the share dialog.
        if (item?.itemId == R.id.menu_share) {
            presenter.onInviteFriendClick()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_competitive_strength)
    }

    /**
     * The score is the plain sum of three fields; activeness 30, completeness 40 and reliability
     * 20 give 90 in every share title.
     */
    private fun calculateScore(cs: CompetitiveStrength) = cs.activeness + cs.completeness + cs.reliability

}
