/*
 * Runs a Baidu OAuth login page in a WebView inside a full-screen translucent dialog and reports
 * the outcome to an OAuthListener. The WebView client watches redirects. A login_success URL that
 * carries parameters in its query or fragment yields onComplete with those parameters, and the
 * code-150 error URL yields onCancel. Any load error yields onError, and each of these outcomes
 * dismisses the dialog. A separate progress dialog shows while pages load, and the WebView stays
 * hidden until a page finishes.
 */
package com.cynefen.ui.widget.oauth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.api.BaiduDialogError;
import com.baidu.api.Util;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class OAuthDialog extends Dialog {

    /**
     * Shared by the container and the WebView so that both fill the dialog.
     */
    static final FrameLayout.LayoutParams FILL_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

    private String url;
    private OAuthListener listener;
    private ProgressDialog progressDialog;
    private FrameLayout container;
    private WebView webView;

    public OAuthDialog(Context context, String url, OAuthListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.url = url;
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, not only Back, reports a cancel before the default key handling runs.
        listener.onCancel();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Loading...");
        // Window features must be requested before content is added, so this comes before
        // addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(getContext());
        setupWebView();
        // Added after setupWebView, so the container already holds the WebView when it is
        // attached.
        addContentView(container, FILL_PARAMS);
    }

    private void setupWebView() {
        RelativeLayout layout = new RelativeLayout(getContext());
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OAuthWebViewClient());
        // Loading starts here, and callbacks go to the client set just above, including the first
        // onPageStarted that shows the progress dialog.
        webView.loadUrl(url);
        webView.setLayoutParams(FILL_PARAMS);
        // Stays hidden until onPageFinished, while the progress dialog covers loading.
        webView.setVisibility(View.INVISIBLE);
        webView.getSettings().setSavePassword(false);
        // Creates the sync manager before CookieManager is used, then clears session cookies so an
        // earlier login session is not picked up.
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeSessionCookie();
        layout.addView(webView);
        container.addView(layout, FILL_PARAMS);
    }

    private class OAuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Util.logd("Baidu-WebView", "Redirect URL: " + url);

            // A success URL with no usable parameters falls through and returns false, so the
            // WebView loads it normally.
            if (url.startsWith("http://openapi.baidu.com/social/oauth/2.0/login_success")) {
                Bundle values = parseUrl(url);

                if (values != null && !values.isEmpty()) {
                    listener.onComplete(values);
                    OAuthDialog.this.dismiss();
                    // Returning true stops the WebView from loading the redirect target.
                    return true;
                }
            } else if (url.startsWith("http://openapi.baidu.com/social/oauth/2.0/error?error_code=150")) {
                listener.onCancel();
                OAuthDialog.this.dismiss();
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error ends the flow, with no retry.
            listener.onError(new BaiduDialogError(description, errorCode, failingUrl));
            OAuthDialog.this.dismiss();

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Util.logd("Baidu-WebView", "Webview loading URL: " + url);
            super.onPageStarted(view, url, favicon);
            // Shown on every page start and dismissed in onPageFinished.
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
            container.setBackgroundColor(Color.TRANSPARENT);
            webView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Merges query and fragment parameters; a fragment key overwrites a query key of the same
     * name. For example, "?code=a#access_token=b" gives code=a and access_token=b. A malformed URL
     * gives an empty Bundle, which the success branch treats as no result.
     */
    public static Bundle parseUrl(String url) {
        try {
            URL u = new URL(url);
            Bundle b = parseParams(u.getQuery());
            b.putAll(parseParams(u.getRef()));
            return b;
        } catch (MalformedURLException e) {
            return new Bundle();
        }
    }

    public static Bundle parseParams(String params) {
        Bundle bundle = new Bundle();

        if (params != null) {
            // Each part is split on "=", and only pairs with exactly two non-empty pieces are
            // decoded and stored. "a=b=c", "flag", "k=" and "=v" are skipped, and a repeated key
            // keeps its last value.
            String array[] = params.split("&");
            for (String parameter : array) {
                String v[] = parameter.split("=");
                if (v != null && v.length == 2) {
                    String key = v[0];
                    String value = v[1];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        bundle.putString( URLDecoder.decode(key), URLDecoder.decode(value));
                    }

                }
            }
        }
        return bundle;
    }

    /**
     * Only one callback fires per finished flow from the redirect and error handlers, but
     * onKeyDown can call onCancel on its own.
     */
    public static interface OAuthListener {

        public void onComplete(Bundle values);

        public void onError(BaiduDialogError e);

        public void onCancel();

    }

}
