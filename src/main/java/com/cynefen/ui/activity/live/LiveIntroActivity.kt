/*
 * Shows a live's introduction page in a WebView, with a bar holding a join button and a go-to-live
 * button, and serves as the LiveNavigator for a LiveIntroPresenter. onCreate sets up the layout
 * and the web view, then hands the intent to the presenter. The presenter then drives the screen
 * through the navigator callbacks: it loads a URL, chooses which button shows, hides the whole
 * bar, puts an error in the toolbar title, or opens LiveActivity and closes this screen. Button
 * taps and the share menu item are passed on to the presenter. The WebView is resumed, paused and
 * destroyed along with the activity.
 */
package com.cynefen.ui.activity.live

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import butterknife.bindView
import com.cynefen.R
import com.cynefen.mv_.live.LiveIntroPresenter
import com.cynefen.mv_.live.view2.LiveNavigator
import com.cynefen.ui.activity.BaseActivity
import org.jetbrains.anko.onClick
import org.jetbrains.anko.startActivity

class LiveIntroActivity : BaseActivity(), LiveNavigator {

    private val webview: WebView by bindView(R.id.webview)
    private val progressBar: ProgressBar by bindView(R.id.progressBar)
    private val btnJoin: Button by bindView(R.id.btn_join)
    private val btnGoToLive: Button by bindView(R.id.btn_go_to_live)
    private val btnContainer: View by bindView(R.id.fl_button_container)
    /**
     * Lazy, so the presenter is first created by handleIntent in onCreate, after the views and web
     * view are ready.
     */
    private val presenter: LiveIntroPresenter by lazy { LiveIntroPresenter(this, this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_intro)
        setToolbarTitleRes(R.string.text_live_intro)
        setupWebView()
        // Runs after setupWebView, so any URL loaded in response already goes through the progress
        // and web view clients.
        presenter.handleIntent(intent)
    }

    private fun setupWebView() {
        // The WebView reports progress from 0 to 100, and it is multiplied by 100 against this
        // max. For example, 37 becomes 3700 of 10000, which is the same fraction.
        progressBar.max = 10000
        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress * 100
                // The bar is hidden when loading completes and shown again by onPageStarted when
                // the next page begins.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE;
                }
            }
        }
        webview.webViewClient = object : LiveWebViewClient(this) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }
        }

        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
        // Adds a marker to the platform's default user agent instead of replacing it.
        webview.settings.userAgentString = webview.settings.userAgentString + "/QbtWebview"

        with (btnJoin) {
            onClick {
                presenter.startLoading()
            }
        }

        with (btnGoToLive) {
            onClick {
                presenter.stopLoading()
            }
        }
    }

    override fun showError(message: String?) {
        // The !! throws if this activity has no support action bar.
        supportActionBar!!.setTitle(message)
    }

    override fun navigateToLiveWithFlag(liveId: String, isSubscribedTheLiveJustNow: Boolean) {
        // The just-subscribed extra is sent only when true. Otherwise LiveActivity receives just
        // the live id.
        if (!isSubscribedTheLiveJustNow) {
            startActivity<LiveActivity>(LiveActivity.EXTRA_LIVE_ID to liveId)
        } else {
            startActivity<LiveActivity>(LiveActivity.EXTRA_LIVE_ID to liveId, LiveActivity.EXTRA_SUBSCRIBED_THIS_LIVE_JUST_NOW to true)
        }
        // Finishing removes the intro page from the back stack once the live screen is open.
        finish()
    }

    override fun navigateBack() {
        // navigateBack and navigateHome each show exactly one of the two buttons and hide the
        // other.
        btnJoin.visibility = View.VISIBLE
        btnGoToLive.visibility = View.GONE
    }

    override fun navigateHome() {
        btnJoin.visibility = View.GONE
        btnGoToLive.visibility = View.VISIBLE
    }

    override fun navigateToLive(summaryUrl: String) {
        webview.loadUrl(summaryUrl)
    }

    override fun navigateToSettings() {
        // Hides the whole button bar, both buttons included, instead of switching between them.
        btnContainer.visibility = View.GONE
    }

    override fun getPageName(): String  = getString(R.string.stat_page_live_intro)


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_live_intro, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the share item is handled here, and it calls presenter.refreshView. Every other
        // item goes to the base class.
        if (item?.itemId == R.id.menu_share) {
            presenter.refreshView()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webview.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmField val EXTRA_LIVE_ID = "com.cynefen.ui.activity.live.LiveIntroActivity.Companion.EXTRA_LIVE_ID"
        @JvmField val EXTRA_OPEN_SETTINGS = "com.cynefen.ui.activity.live.LiveIntroActivity.Companion.EXTRA_HIDE_JOIN"
    }
}
