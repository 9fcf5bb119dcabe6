package com.cynefen.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.ListPopupWindow;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.support.IntentHelper;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.ui.activity.job.JobActivity;
import com.cynefen.ui.activity.live.LiveIntroActivity;
import com.cynefen.ui.activity.webview.WebViewActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Lazy;

/**
 * Web pages and deep links: the web view shows the page it is given; a link the native patterns
 * know (a job, a live) opens its native screen, any other link stays in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLinkTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    /** Closes the screens the test left open (they would act on later test classes' events). */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Before
    public void signedOut() {
        MyTesting.signOut();
    }

    private static WebResourceRequest click(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void aJobOrLiveLinkOpensItsScreenAndOtherLinksStayInTheWebView() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, "http://127.0.0.1:18080/www/about");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:18080/www/about", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(webView, click("http://job.jobsite.example/42")));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra(JobActivity.EXTRA_JOB_ID));

        assertTrue(client.shouldOverrideUrlLoading(webView, click("http://live.jobsite.example/0123456789abcdef01234567")));
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveIntroActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("0123456789abcdef01234567", live.getStringExtra(LiveIntroActivity.EXTRA_LIVE_ID));

        assertFalse(client.shouldOverrideUrlLoading(webView, click("http://127.0.0.1:18080/www/help")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The page menu sits in the toolbar with an icon; its list names the page's actions and Close closes it. */
    @Test
    public void theToolbarMenuListsThePageActions() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, "http://127.0.0.1:18080/www/about");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, start).setup().get();
        ImageView menu = activity.findViewById(R.id.menu);
        assertSame(activity.findViewById(R.id.toolbar), menu.getParent());
        assertNotNull(menu.getDrawable());
        Screens.tap(menu);
        // the page's own popup (a support ListPopupWindow in a lazy property, which Robolectric does not track)
        Field field = WebViewActivity.class.getDeclaredField("popupMenu$delegate");
        field.setAccessible(true);
        ListView rows = Screens.await(((ListPopupWindow) ((Lazy<?>) field.get(activity)).getValue())::getListView);
        Screens.await(() -> rows.getChildCount() == 4);
        String[] labels = {"Reload", "Share", "View in browser", "Close"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_label)).getText().toString());
        }
        Screens.tap(rows.getChildAt(3));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkNoPatternKnowsResolvesToTheWebView() {
        Intent intent = IntentHelper.resolveUrlIntent(RuntimeEnvironment.getApplication(), "http://127.0.0.1:18080/www/help");
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/www/help", intent.getStringExtra(WebViewActivity.EXTRA_URL));

        Intent career = IntentHelper.resolveUrlIntent(RuntimeEnvironment.getApplication(),
                "http://cv.jobsite.example/career/0123456789abcdef01234567");
        assertTrue(career.getComponent().getClassName().endsWith(".CareerActivity"));
        assertEquals("0123456789abcdef01234567", career.getStringExtra("EXTRA_USER_ID"));
    }
}
