/*
 * Shows a web page in a WebView inside an activity, with a progress bar, a title taken from the
 * page and an optional overflow menu. onCreate wires the views, a WebChromeClient for title and
 * progress, and an ActivityWebViewClient subclass, then passes the launch intent to the presenter.
 * The presenter receives page titles and menu choices. The BaseContractView overrides load a URL,
 * reload it, open it externally or show the share sheet. Back navigation walks the WebView history
 * before closing the screen.
 */
package com.cynefen.ui.activity.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.ListPopupWindow
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.BaseAdapter
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.bindView

import cn.sharesdk.framework.Platform
import cn.sharesdk.renren.Renren
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.system.email.Email
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.tencent.weibo.TencentWeibo
import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.cynefen.R
import com.cynefen.g.version.ShareHelper
import com.cynefen.mv_.base.contract.BaseContractView
import com.cynefen.mv_.live.view.LiveListView
import com.cynefen.mv_.webview.share.WebViewSharePresenter
import com.cynefen.support.IntentHelper
import com.cynefen.ui.activity.BaseActivity
import com.cynefen.ui.widget.carbon.ToolbarMenu
import com.cynefen.ui.widget.share.ShareFilter
import com.cynefen.ui.widget.share.ShareFilterCallback
import com.cynefen.utils.strings.StringUtils

import kotlin.LazyThreadSafetyMode.NONE

/**
 * 显示HTML链接
 * intent参数：
 * EXTRA_URL 显示的链接
 */
class WebViewActivity : BaseActivity(), BaseContractView {

    /**
     * Built with this activity. It receives the launch intent, each page title and every
     * overflow-menu choice.
     */
    private val presenter: LiveListView = WebViewSharePresenter(this)

    /**
     * bindView resolves the view on first access, so these properties work only after
     * setContentView in onCreate.
     */
    private val webView: WebView by bindView(R.id.webview)
    private val progressBar: ProgressBar by bindView(R.id.progressBar)
    private val overflowMenu: ToolbarMenu by bindView(R.id.menu)
    /**
     * Assigned in onCreate. showMessage reads it, so calling showMessage earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webViewClient: ActivityWebViewClient

    /**
     * Created on first access without synchronization, so it is meant for the main thread only.
     */
    private val popupMenu by lazy(NONE) {
        ListPopupWindow(this)
    }

    companion object {
        @JvmField
        val EXTRA_URL = "com.cynefen.ui.activity.webview.WebViewActivity.Companion.EXTRA_URL"
        @JvmField
        val EXTRA_HIDE_TOOLBAR_MENU = "com.cynefen.ui.activity.webview.WebViewActivity.Companion.EXTRA_HIDE_TOOLBAR_MENU"

        fun getExtraUrlKey(): String {
            return EXTRA_URL
        }

        fun getExtraHideToolbarMenuKey(): String {
            return EXTRA_HIDE_TOOLBAR_MENU
        }
    }

    override fun getPageName(): String {
        return getString(R.string.stat_page_webview)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        setupToolbar("")
        // The extra's presence alone hides the menu; its value is never read.
        if (!intent.hasExtra(WebViewActivity.Companion.getExtraHideToolbarMenuKey())) {
            popupMenu.anchorView = overflowMenu
            val adapter = MenuAdapter()
            popupMenu.setAdapter(adapter)
            popupMenu.setContentWidth(resources.getDimension(R.dimen.group_top_menu_width).toInt())
            overflowMenu.setOnClickListener {
                popupMenu.show()
            }
        } else {
            overflowMenu.setVisibility(View.GONE)
        }
        // WebView progress runs from 0 to 100 and is scaled by 100 to this maximum, so 45 shows as
        // 4500. The finer maximum does not change the displayed fraction.
        progressBar.setMax(10000)
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // The !! relies on setupToolbar having installed a support action bar.
                supportActionBar!!.setTitle(title)
                presenter.showMessage(view.url, title)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.setProgress(newProgress * 100);
                // Hidden at 100. onPageStarted below shows the bar again for the next load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }

            }
        })


        webViewClient = object : ActivityWebViewClient(this) {
            // Replaces the base onPageStarted and only makes the progress bar visible again for
            // each new page.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }
        }
        webView.setWebViewClient(webViewClient)
        // Wide viewport plus overview mode fits the page to the screen width. Built-in zoom allows
        // pinch zoom, and hiding the zoom controls keeps the on-screen buttons off.
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Appends "/AppWebview" to the default agent string, so every request from this WebView
        // carries the suffix.
        webView.settings.setUserAgentString(webView.settings.userAgentString + "/AppWebview");
        // Called last, so any load it triggers already uses the client and settings configured
        // above.
        presenter.handleIntent(intent)
    }

    override fun showMessage(url: String) {
        // Community, search and topic pages make the client finish this screen once it opens a
        // native route. Nothing here sets the flag back to false.
        if (IntentHelper.isCommunityUrl(url)|| IntentHelper.isSearchUrl(url) || IntentHelper.isTopicUrl(url)) {
            webViewClient.finishOnOpen = true
        }
        webView.loadUrl(url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key first steps back through WebView history and closes the screen only when
        // there is none. It is consumed either way; other keys get the default handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        finish()
                    }
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // Same history-first rule for back presses that do not arrive through onKeyDown.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false shows no options menu; the popup list acts as the overflow menu instead.
        return false
    }

    override fun showDialog(title: String, content: String, url: String) {
        // Offers three platforms. The callback adjusts the share parameters for whichever one is
        // chosen, and the default share image is attached.
        val builder = ShareFilter()
        builder.addPlatform(Renren.NAME)
        builder.addPlatform(Email.NAME)
        builder.addPlatform(WechatFavorite.NAME)

        builder.setCallback(ShareContentSetter(content, title, url))
        builder.setUrl(url)
        builder.setImagePath(ShareHelper.getDefaultSharePath())
        builder.setCancelable(true)
        builder.show(this)
    }

    private class ShareContentSetter(private val content: String, private val title: String, private val url: String) : ShareFilterCallback {
        override fun onShare(platform: Platform, params: Platform.ShareParams) {
            // Weibo text is shortened to 140 characters and its image is removed.
            if (SinaWeibo.NAME == platform.name || TencentWeibo.NAME == platform.name) {
                params.setText(StringUtils.abbreviate(content, 140))
                params.setImagePath(null)
            }


            if (Wechat.NAME == platform.name || WechatFavorite.NAME == platform.name || WechatMoments.NAME == platform.name) {
                params.setTitle(title)
                params.setText(content)
            }

            if (QQ.NAME == platform.name) {
                params.setTitle(title)
                params.setText(content)
                params.setTitleUrl(url)
            }

            // QZone title and text are capped at 150 and 500 characters. The app name and a fixed
            // site address are added.
            if (QZone.NAME == platform.name) {
                params.setTitle(StringUtils.abbreviate(title, 150))
                params.setText(StringUtils.abbreviate(content, 500))
                params.setSite(platform.context.getString(R.string.app_name))
                params.setSiteUrl("http://cv.app.example")
            }
        }

    }

    override fun showLoading() {
        webView.reload()
    }

    override fun showErrorMessage(url: String) {
        // The URL goes to an external ACTION_VIEW handler. If queryIntentActivities finds none, an
        // error message is shown instead of starting the intent.
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (packageManager.queryIntentActivities(intent, 0).size > 0) {
            startActivity(intent)
        } else {
            showErrorRes(R.string.text_errormsg_no_app_can_handle_this_intent)
        }
    }

    override fun onResume() {
        super<BaseActivity>.onResume()
        // Pauses and resumes WebView processing together with the activity.
        webView.onResume()
    }

    override fun onPause() {
        super<BaseActivity>.onPause()
        webView.onPause()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base class tears down the activity.
        webView.destroy()
        super.onDestroy()
    }


    private inner class MenuAdapter : BaseAdapter() {
        /**
         * The row order here is the order shown in the popup, and each string id also selects the
         * click action.
         */
        private val labelIds = intArrayOf(R.string.text_reload, R.string.text_share, R.string.text_view_in_browser, R.string.text_close)

        override fun getCount(): Int {
            return labelIds.size
        }

        override fun getItem(position: Int): Any {
            return labelIds[position]
        }

        /**
         * Every row reports id 0, so only positions tell rows apart.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val viewHolder: ViewHolder
            var view = convertView
            // A recycled row keeps its holder and listener in the view tag; a new row gets both
            // once.
            if (view != null) {
                viewHolder = view.tag as ViewHolder
            } else {
                view = View.inflate(parent.context, R.layout.item_group_top_menu, null)
                viewHolder = ViewHolder()
                viewHolder.labelView = view.findViewById(R.id.tv_label) as TextView
                view.tag = viewHolder
                val listener = ItemClickListener()
                view.setOnClickListener(listener)
                viewHolder.listener = listener
            }

            viewHolder.labelView?.setText(labelIds[position])
            // A recycled listener is pointed at the row now shown, so a click acts on the current
            // label.
            viewHolder.listener?.position = position

            return view
        }

        inner class ViewHolder {
            var labelView: TextView? = null
            var listener: ItemClickListener? = null
        }

        inner class ItemClickListener : View.OnClickListener {
            var position: Int = 0

            override fun onClick(view: View) {
                // Each label id maps to one presenter call, and the popup is dismissed after any
                // choice.
                when (labelIds[position]) {
                    R.string.text_reload -> presenter.hideEmptyView()
                    R.string.text_view_in_browser -> presenter.showEmptyView()
                    R.string.text_close -> presenter.hideContent()
                    R.string.text_share -> presenter.showContent()
                }
                popupMenu.dismiss()
            }
        }
    }


}
