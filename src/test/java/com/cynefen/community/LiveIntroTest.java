package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.testing.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.live.LiveActivity;
import com.cynefen.ui.activity.live.LiveIntroActivity;
import com.cynefen.ui.activity.webview.WebViewActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import standin.CommunityEndpoints;
import standin.LiveEndpoints;
import standin.Store;

/**
 * A live's intro (LiveIntroActivity, opened with its EXTRA_LIVE_ID the way LiveActivity opens it for a live the
 * user has not joined): its page is the live's intro (title, host, start and notice); joining makes the user a
 * member and goes on to the live's room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveIntroTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store.Account me;
    private JSONObject live;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        TestSession.server().install(new LiveEndpoints());
        Store store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        live = CommunityEndpoints.addLive(store, "Salary talk " + store.newId().substring(16));
    }

    @Test
    public void joiningFromTheIntroOpensTheLive() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveIntroActivity.class)
                .putExtra(LiveIntroActivity.EXTRA_LIVE_ID, live.getString("liveId"));
        ActivityController<LiveIntroActivity> controller = Robolectric.buildActivity(LiveIntroActivity.class, intent).setup();
        LiveIntroActivity activity = controller.get();
        View join = activity.findViewById(R.id.btn_join);
        await(() -> join.getVisibility() == View.VISIBLE);
        Screens.tap(join);

        await(() -> live.getJSONArray("members").contains(me.uid));
        Intent started = awaitStarted(activity);
        assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(live.getString("liveId"), started.getStringExtra(LiveActivity.Companion.getEXTRA_LIVE_ID()));
        assertTrue(started.getBooleanExtra(LiveActivity.Companion.getEXTRA_SUBSCRIBED_THIS_LIVE_JUST_NOW(), false));
        controller.pause().stop().destroy();
    }

    @Test
    public void theIntroShowsTheLivesPage() throws Exception {
        Store.Account host = TestSession.server().addAccount("Dr. Host " + live.getString("liveId").substring(16), "secret");
        live.put("host", host.uid);
        live.put("notice", "Bring your questions");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveIntroActivity.class)
                .putExtra(LiveIntroActivity.EXTRA_LIVE_ID, live.getString("liveId"));
        ActivityController<LiveIntroActivity> controller = Robolectric.buildActivity(LiveIntroActivity.class, intent).setup();
        WebView page = controller.get().findViewById(R.id.webview);

        // the page it shows is the stand-in's, and reads the live's title, host, start and notice
        String url = await(() -> Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/"));
        String shown;
        try (InputStream in = new URL(url).openStream()) {
            shown = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(live.getLongValue("startDate")));
        for (String text : new String[]{live.getString("title"), host.name, start, "Bring your questions"}) {
            assertTrue(text, shown.contains(text));
        }

        // a link on the page to another site opens the web page screen on that link
        String link = "http://example.org/about-the-host";
        WebResourceRequest tapped = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        assertTrue(Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, tapped));
        Intent opened = awaitStarted(controller.get());
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra(WebViewActivity.EXTRA_URL));
        controller.pause().stop().destroy();
    }
}
