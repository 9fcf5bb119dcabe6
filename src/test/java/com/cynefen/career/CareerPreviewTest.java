package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cynefen.R;
import com.cynefen.support.WebUrls;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerPreviewActivity;
import com.cynefen.ui.activity.career.MyCareerActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.Store;

/**
 * Applying for a job with my career shows a preview entry on my career page; it opens the preview
 * page of my own career, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerPreviewTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    @Test
    public void previewShowsMyCareerPage() throws Exception {
        Store.Account account = TestSession.signIn("13900000031", "secret");
        Intent apply = new Intent("com.cynefen.ui.activity.career.MyCareerActivity.ACTION_APPLY_JOB_WITH_CAREER")
                .putExtra("com.cynefen.ui.activity.career.MyCareerActivity.EXTRA_JOB_ID", "job-1");
        MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, apply);

        View entry = page.findViewById(R.id.menu_preview_career);
        assertEquals(View.VISIBLE, entry.getVisibility());
        Screens.tap(entry);

        CareerPreviewActivity preview = CareerViews.follow(opened, Screens.awaitStarted(page), CareerPreviewActivity.class);
        String url = shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl();
        // the link is signed with the time of the request: compare it without its signature
        String expected = WebUrls.careerPreviewUrl(account.uid);
        assertEquals(expected.substring(0, expected.indexOf('?')), url.substring(0, url.indexOf('?')));
        assertTrue(url.contains("uid=" + account.uid));
        // the page the web view loads is my career, with my name
        assertTrue(CareerViews.fetch(url).contains("<h1>" + account.name + "</h1>"));
    }
}
