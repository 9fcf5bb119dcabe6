/*
 * Shows a splash screen with either a cached advertisement image or a bundled HTML lead page, then
 * opens PortalActivity after a delay that depends on which was shown. onCreate picks the content
 * from stored preferences. showAd or showLeadPage sets displayDelay before the timer thread
 * starts, so the thread reads the final value. Startup also hides the system UI and configures
 * Baidu statistics and push from properties, and once the wait ends it starts the update, network
 * and ad services.
 */
package com.cynefen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.cynefen.R;
import com.cynefen.activity.portal.PortalActivity;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.helper.ad.AdHelper;
import com.cynefen.helper.ui.SystemUiHelper;
import com.cynefen.service.AdService;
import com.cynefen.service.AppUpdateService;
import com.cynefen.service.NetworkChangeService;
import com.cynefen.utils.PropertiesUtil;

import java.io.File;

import org.joda.time.DateTime;

public class SplashScreenActivity extends BaseActivity {

    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    /**
     * Every onCreate branch ends in showAd or showLeadPage, and both overwrite displayDelay, so
     * this default is only the initial field value.
     */
    private static int defaultDelay = 800;
    private static int adDelay = 2000;
    private static int leadPageDelay = 3500;


    /**
     * Read by the timer thread, but written only on the main thread before Thread.start, which
     * makes the write visible to that thread.
     */
    int displayDelay = defaultDelay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        //获取广告ID
        String adId = PreferenceHelper.getSplashAdvertiseId();
        if (TextUtils.isEmpty(adId)) {
            showLeadPage();
        } else {
            long expiredDate = PreferenceHelper.getAdvertiseExpiredDate();
            // An expiry of zero or less counts as no expiry and shows the ad. Otherwise the result
            // of j() on the expiry time chooses between the ad and the lead page.
            if (expiredDate > 0) {
                DateTime expired = new DateTime(expiredDate);
                if (expired.j()) {
                    showAd();
                } else {
                    showLeadPage();
                }
            } else {
                showAd();
            }
        }

        SystemUiHelper systemUiHelper = new SystemUiHelper(this, 1, 0);
        systemUiHelper.hide();

        //初始化百度统计服务
        StatService.a(PropertiesUtil.get("baidu.stat.app.key"));
        StatService.a(getApplicationContext(), PropertiesUtil.get("baidu.stat.app.channel"), true);
        StatService.a(getApplicationContext(), 1);
        StatService.a(this.getApplicationContext(), SendStrategyEnum.APP_START, 1, false);


        PushManager.a(this.getApplicationContext(), 0,PropertiesUtil.get("baidu.social.api.key"));

        // Waits in 100 ms steps until the total reaches displayDelay, which is 20 sleeps for the
        // ad's 2000 ms and 35 for the lead page's 3500 ms.
        new Thread() {
            @Override
            public void run() {
                try {
                    int cursor = 0;
                    while (cursor < displayDelay) {
                        sleep(100);
                        cursor += 100;
                    }
                } catch (InterruptedException e) {

                } finally {
                    // Placed in finally, so an interrupt cuts the wait short but the portal is
                    // still opened, the splash finished and the services started.
                    Intent startIntent = new Intent(SplashScreenActivity.this, PortalActivity.class);
                    startActivity(startIntent);
                    finish();
                    // 启动APP更新服务
                    Intent updateIntent = new Intent(SplashScreenActivity.this, AppUpdateService.class);
                    startService(updateIntent);
                    //网络监测服务
                    Intent networkIntent = new Intent(SplashScreenActivity.this, NetworkChangeService.class);
                    startService(networkIntent);
                    //广告服务
                    Intent adIntent = new Intent(SplashScreenActivity.this, AdService.class);
                    startService(adIntent);
                }
            }
        }.start();

    }

    /**
     * Left empty so that back does nothing during the splash and the timer thread still leads to
     * the portal.
     */
    @Override
    public void onBackPressed() {

    }

    private void showAd() {
        File file = AdHelper.getAdImageFile(PreferenceHelper.getSplashAdvertiseId());
        // Without the cached image file, the lead page is shown instead and the ad delay is never
        // applied.
        if (file.exists()) {
            findViewById(R.id.splash_ad).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) findViewById(R.id.ad_image);
            PicassoImageHelper.getPicasso().a(file).a(imageView);
            final String url = PreferenceHelper.getSplashAdvertiseUrl();
            // The image is clickable only when a link URL is stored. A tap opens that URL with
            // ACTION_VIEW, and the system picks the handler.
            if (!TextUtils.isEmpty(url)) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
            }
            displayDelay = adDelay;
        } else {
            showLeadPage();
        }
    }

    private void showLeadPage() {
        findViewById(R.id.splash_lead_page_container).setVisibility(View.VISIBLE);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl("file:///android_asset/lead.html");
        // Overview mode together with a wide viewport fits the page's width to the WebView.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        displayDelay = leadPageDelay;
    }
}
