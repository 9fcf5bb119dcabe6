/*
 * Shows a web page whose URL arrives in the launching intent, with a progress bar that tracks
 * loading and, on the first ever launch, a short orientation hint dialog. onCreate sets up the
 * WebView through initWebView before loading anything, and loads the URL only on a fresh start. On
 * recreation the page comes back through the saved and restored WebView state instead. The dialog
 * field is shared by onCreate, which creates it, and onPause, which dismisses it early. A delayed
 * Rx emission handed to DismissLoadingAction closes it otherwise, and lifecycle calls are passed
 * on to the WebView.
 */
package com.cynefen.ui.activity.career

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import butterknife.bindView
import com.cynefen.R
import com.cynefen.g.settings.PrefsStore
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.activity.webview.ActivityWebViewClient
import com.cynefen.ui.dialog.OrientationHintDialog
import rx.Observable
import java.util.concurrent.TimeUnit

/**
 *
 * Define a Activity to show the career preview page
 *
 */
class CareerPreviewActivity : BaseActivity() {

    companion object {
        @JvmField
        val extraCareerPreviewUrl = "${CareerPreviewActivity::class.java.canonicalName}.Companion.EXTRA_CAREER_PREVIEW_URL"
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_career_preview)
    }

    /**
     * Non-null only while the hint created in onCreate may still be on screen; onPause clears it
     * once it has dismissed it.
     */
    private var dialog: OrientationHintDialog?  = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_career_preview)
        setToolbarTitleRes(R.string.text_career_preview_title)
        initWebView()
        // A restored instance gets its page back from webview.restoreState, so loading the URL
        // again here would repeat the load.
        if (savedInstanceState == null) {
            webview.loadUrl(intent.getStringExtra(extraCareerPreviewUrl))
            // The orientation hint is shown only once and dismissed after three seconds
            if (!PrefsStore.isCareerPreviewOrientationChangeable()) {
                // The flag is set before the dialog is shown, so leaving the screen early still
                // counts as having seen the hint.
                PrefsStore.setCareerPreviewOrientationChangeable(true)
                dialog = OrientationHintDialog(this)
                dialog!!.show()
                // Emits the dialog after 3000 ms; if onPause has already dismissed it,
                // DismissLoadingAction finds it not showing and does nothing.
                Observable.just(dialog).delay(3000, TimeUnit.MILLISECONDS).subscribe(DismissLoadingAction.INSTANCE)
            }
        }
    }

    /**
     * bindView resolves the view lazily, so this and progressBar may only be touched after
     * setContentView has run.
     */
    private val webview: WebView by bindView(R.id.webview)

    private val progressBar: ProgressBar by bindView(R.id.progressBar)

    private fun initWebView() {
        // WebView reports progress from 0 to 100, and it is scaled by 100 to fit this max; for
        // example 37 becomes 3700 of 10000.
        progressBar.max = 10000
        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress * 100
                if (newProgress == 100) {
                    // Hidden at 100; onPageStarted makes the bar visible again for the next
                    // navigation.
                    progressBar.visibility = View.GONE
                }
            }
        }
        // Only onPageStarted is overridden; all other callbacks keep ActivityWebViewClient's
        // behaviour for this activity.
        webview.webViewClient = object : ActivityWebViewClient(this) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }
        }
        // Together with useWideViewPort, this zooms the page out so its full width fits the
        // screen.
        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort = true
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webview.settings.builtInZoomControls = true
        webview.settings.displayZoomControls = false
        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
        // The suffix is appended to the default agent string so pages can tell they are running
        // inside this WebView.
        webview.settings.userAgentString = webview.settings.userAgentString + "/QbtWebview"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView's page state in the same bundle that onRestoreInstanceState later
        // reads back.
        webview.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        webview.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed and cleared only if it is still showing; a dialog that has
        // already closed keeps its reference.
        if (dialog != null) {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
                dialog = null
            }
        }
        webview.onPause()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still exists.
        webview.destroy()
        super.onDestroy()
    }
}
