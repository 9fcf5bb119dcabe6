package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.findText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.module.job.exclusive.ExclusiveJobActivity;
import com.cynefen.push.PushMessageHandler;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.job.AppliedJobsActivity;
import com.cynefen.ui.activity.job.JobActivity;
import com.cynefen.ui.activity.job.JobFairsActivity;
import com.cynefen.ui.activity.job.JobRecommendationActivity;
import com.huxq17.swipecardsview.SwipeCardsView;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;
import org.robolectric.shadows.ShadowLooper;
import standin.JobEndpoints;
import standin.StandInServer;
import standin.Store;

/**
 * The Jobs tab, MainActivity's first tab (JobTopFragment): its explore page shows the company
 * selections from the server, its jobs page the jobs, filtered with the city menu (two levels:
 * province, then city).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTabTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account me;

    @After
    public void close() {
        JobsTesting.closeAll();
    }

    @Before
    public void seed() {
        store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        me = JobsTesting.signIn();
    }

    @Test
    public void exploreShowsTheCompaniesOfTheServer() throws Exception {
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");

        MainActivity activity = JobsTesting.start(MainActivity.class);

        await(() -> findText(activity, "Acme Robotics"));
    }

    /** Turned (the screen made again, as on a rotation), the main screen shows the restored Jobs tab once. */
    @Test
    public void aRotationShowsTheJobsTabOnce() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            main.recreate();
            ShadowLooper.idleMainLooper();
            int shown = 0;
            for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
                if (tab.getId() == R.id.fl_main_container && tab.isVisible()) {
                    shown++;
                }
            }
            assertEquals(1, shown);
        } finally {
            main.pause().stop().destroy();
        }
    }

    /**
     * Progress on an application pushed before the Jobs tab opened (the app opened again while its service ran):
     * the tab's badge and the jobs page's Applied jobs count show it, until Applied jobs is opened.
     */
    @Test
    public void progressPushedBeforeTheTabOpenedIsShown() throws Exception {
        SyncManager.getInstance().clearUnreadCount(202);
        JSONObject job = new JSONObject();
        job.put("title", "Android engineer");
        JSONObject content = new JSONObject();
        content.put("jobInfo", job);
        JSONObject message = new JSONObject();
        message.put("makerCode", 202);
        message.put("pushTitle", "Acme Robotics");
        message.put("pushText", "Your application has moved on");
        message.put("content", content);
        JSONObject push = new JSONObject();
        push.put("type", 2);
        push.put("uid", me.uid);
        push.put("content", message);
        PushMessageHandler.getInstance().handlePassThroughMessage(push.toJSONString());

        MainActivity activity = JobsTesting.start(MainActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.fl_toolbar_container).findViewById(R.id.tab_layout);
        View badge = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_badge);
        await(badge::isShown);
        Screens.tap((View) tabs.getTabAt(1).getCustomView().getParent());
        TextView applied = (TextView) await(() -> JobsTesting.findInRows(activity, R.id.tv_applied_jobs_unread_count));
        assertEquals("1", applied.getText().toString());

        // opening Applied jobs reads the news: the badge and the count go
        View appliedRow = JobsTesting.findInRows(activity, R.id.ll_applied_jobs);
        JobsTesting.awaitPageShown(activity, appliedRow);
        Screens.tap(appliedRow);
        JobsTesting.start(AppliedJobsActivity.class, Screens.awaitStarted(activity));
        await(() -> !badge.isShown() && JobsTesting.findInRows(activity, R.id.tv_applied_jobs_unread_count) == null);
    }

    /** A topic's picture fills its cell of the explore page in its proportions (2:1 here), without blank bands. */
    @Test
    public void exploreShowsATopicPictureInItsProportions() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // a name of its own: the app caches pictures by their address
        JobEndpoints.addTopic(store, store.putImage("wide-topic.jpg", jpeg.toByteArray()), "http://127.0.0.1:18080/www/topics/robots");

        MainActivity activity = JobsTesting.start(MainActivity.class);
        ViewGroup topics = (ViewGroup) await(() -> JobsTesting.findInRows(activity, R.id.gl_topics));
        ImageView picture = (ImageView) topics.getChildAt(0);
        // the loaded picture, not the placeholder
        await(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 2 * ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
        ShadowLooper.idleMainLooper();
        assertEquals(picture.getWidth() / 2, picture.getHeight(), 2);
    }

    @Test
    public void theJobsPageListsTheJobsOfTheServer() throws Exception {
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");
        JobsTesting.internship(store, acme, "Test intern");

        MainActivity activity = JobsTesting.start(MainActivity.class);
        await(() -> findText(activity, "Acme Robotics"));
        // The app's own route to the jobs page.
        EventBus.getDefault().post("event_switch_to_jobs_tab");

        await(() -> findText(activity, "Android engineer"));
        await(() -> findText(activity, "Test intern"));
        // jobs that state no pay read Negotiable
        assertNotNull(findText(activity, "Negotiable"));
        // with nothing chosen yet, the filter conditions read what they filter by
        assertEquals("Nationwide", ((TextView) activity.findViewById(R.id.tv_filter_condition_city)).getText().toString());
        assertEquals("Job category", ((TextView) activity.findViewById(R.id.tv_filter_condition_category)).getText().toString());
        assertEquals("Job type", ((TextView) activity.findViewById(R.id.tv_filter_condition_kind)).getText().toString());
    }

    /** Scrolling to the end of the jobs page loads the next page from where the first one ended. */
    @Test
    public void scrollingDownLoadsTheNextJobs() throws Exception {
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        for (int i = 1; i <= 21; i++) {
            JobsTesting.fullTimeJob(store, acme, String.format("Job %02d", i));
        }

        MainActivity activity = JobsTesting.start(MainActivity.class);
        await(() -> findText(activity, "Acme Robotics"));
        EventBus.getDefault().post("event_switch_to_jobs_tab");
        await(() -> findText(activity, "Job 21"));
        RecyclerView jobs = (RecyclerView) activity.findViewById(R.id.rv_jobs);

        // newest first, 20 a page: the oldest job comes with the next page
        await(() -> {
            jobs.scrollToPosition(jobs.getAdapter().getItemCount() - 5);
            ShadowLooper.idleMainLooper();
            jobs.scrollBy(0, 5000);
            return findText(activity, "Job 01");
        });
    }

    @Test
    public void theCityMenuFiltersTheJobs() throws Exception {
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Beijing engineer").put("cityCode", "bj_bj");
        JobEndpoints.addJob(store, acme, "Shanghai engineer", "Shanghai", 1, null, "Engineering").put("cityCode", "sh_sh");

        MainActivity activity = JobsTesting.start(MainActivity.class);
        await(() -> findText(activity, "Acme Robotics"));
        EventBus.getDefault().post("event_switch_to_jobs_tab");
        await(() -> findText(activity, "Beijing engineer"));
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.multilevel_menu_city);
        JobsTesting.awaitPageShown(activity, menu);

        // The first search opens the city menu when nothing was saved; otherwise its condition does.
        if (!menu.isShown()) {
            JobsTesting.click(activity, R.id.ll_filter_condition_city);
        }
        // the page loads the city list on opening and again on resuming, maybe before the first has
        // landed: each province is listed once
        row(menu, 0, "Shanghai");
        assertEquals(1, rows(menu, 0, "Shanghai").size());
        pick(menu, 0, "Shanghai");
        // the chosen province stands out from the others
        assertNotEquals(JobsTesting.findText(row(menu, 0, "Beijing"), "Beijing").getCurrentTextColor(),
                JobsTesting.findText(row(menu, 0, "Shanghai"), "Shanghai").getCurrentTextColor());
        // any city of the province (its first row): the province's jobs
        pick(menu, 1, "不限");

        await(() -> !menu.isShown() && findText(activity, "Beijing engineer") == null);
        await(() -> findText(activity, "Shanghai engineer"));
        JobsTesting.settle();
        assertNull(findText(activity, "Beijing engineer"));

        // the exclusive jobs keep to the city the filter saved
        ExclusiveJobActivity exclusive = JobsTesting.start(ExclusiveJobActivity.class);
        SwipeCardsView cards = (SwipeCardsView) exclusive.findViewById(R.id.swipe_cards_view);
        await(() -> findText(cards, "Shanghai engineer"));
        assertNull(findText(cards, "Beijing engineer"));
    }

    /** A city chosen on the jobs page lists its jobs alone and is named the same when the app starts again (the filter is read back from prefs). */
    @Test
    public void theCityChosenIsNamedAgainOnTheNextStart() throws Exception {
        PrefsStore.removeLocalJobSearchCondition();
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobEndpoints.addJob(store, acme, "Shenzhen engineer", "Shenzhen", 1, null, "Engineering").put("cityCode", "gd_sz");
        JobEndpoints.addJob(store, acme, "Guangzhou engineer", "Guangzhou", 1, null, "Engineering").put("cityCode", "gd_gz");
        MainActivity activity = JobsTesting.start(MainActivity.class);
        await(() -> JobsTesting.findInRows(activity, R.id.fl_recommendation_container));
        EventBus.getDefault().post("event_switch_to_jobs_tab");
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.multilevel_menu_city);
        JobsTesting.awaitPageShown(activity, menu);
        if (!menu.isShown()) {
            JobsTesting.click(activity, R.id.ll_filter_condition_city);
        }
        pick(menu, 0, "Guangdong");
        pick(menu, 1, "Shenzhen");
        TextView city = (TextView) activity.findViewById(R.id.tv_filter_condition_city);
        await(() -> !menu.isShown() && "Shenzhen".contentEquals(city.getText()));
        // the jobs listed are Shenzhen's, not the rest of Guangdong's
        await(() -> findText(activity, "Shenzhen engineer"));
        JobsTesting.settle();
        assertNull(findText(activity, "Guangzhou engineer"));
        JobsTesting.closeAll();

        MainActivity again = JobsTesting.start(MainActivity.class);
        await(() -> JobsTesting.findInRows(again, R.id.fl_recommendation_container));
        EventBus.getDefault().post("event_switch_to_jobs_tab");
        TextView cityAgain = (TextView) again.findViewById(R.id.tv_filter_condition_city);
        await(() -> cityAgain.isShown());
        JobsTesting.settle();
        assertEquals("Shenzhen", cityAgain.getText().toString());
    }

    /** A job type chosen on the jobs page is saved and read back: the exclusive jobs keep to it. */
    @Test
    public void theExclusiveJobsKeepToTheJobTypeChosen() throws Exception {
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");
        JobsTesting.internship(store, acme, "Test intern");
        PrefsStore.removeLocalJobSearchCondition();

        MainActivity activity = JobsTesting.start(MainActivity.class);
        await(() -> findText(activity, "Acme Robotics"));
        EventBus.getDefault().post("event_switch_to_jobs_tab");
        await(() -> findText(activity, "Android engineer"));
        JobsTesting.settle(); // the page's first searches may still be answering
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.multilevel_menu_job_kind);
        JobsTesting.awaitPageShown(activity, menu);
        JobsTesting.click(activity, R.id.ll_filter_condition_kind);
        pick(menu, 0, "Internship");
        await(() -> !menu.isShown() && findText(activity, "Android engineer") == null);

        ExclusiveJobActivity exclusive = JobsTesting.start(ExclusiveJobActivity.class);
        SwipeCardsView cards = (SwipeCardsView) exclusive.findViewById(R.id.swipe_cards_view);
        await(() -> findText(cards, "Test intern"));
        assertNull(findText(cards, "Android engineer"));
        assertEquals("Internship", ((TextView) exclusive.findViewById(R.id.tv_kind)).getText().toString());
    }

    /** Going back to any category after one was chosen lists the jobs of every category again. */
    @Test
    public void anyCategoryListsEveryJobAgain() throws Exception {
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");
        JobEndpoints.addJob(store, acme, "Sales manager", "Beijing", 1, null, "Sales");
        PrefsStore.removeLocalJobSearchCondition();
        MainActivity activity = JobsTesting.start(MainActivity.class);
        await(() -> findText(activity, "Acme Robotics"));
        EventBus.getDefault().post("event_switch_to_jobs_tab");
        await(() -> findText(activity, "Android engineer"));
        JobsTesting.settle(); // the page's first searches may still be answering
        ViewGroup menu = (ViewGroup) activity.findViewById(R.id.multilevel_menu_category);
        JobsTesting.awaitPageShown(activity, menu);
        JobsTesting.click(activity, R.id.ll_filter_condition_category);
        pick(menu, 0, "Sales");
        await(() -> !menu.isShown() && findText(activity, "Android engineer") == null);

        JobsTesting.click(activity, R.id.ll_filter_condition_category);
        pick(menu, 0, "不限");
        await(() -> !menu.isShown() && findText(activity, "Android engineer") != null);
        assertNotNull(findText(activity, "Sales manager"));
    }

    /** The explore page's header: each card is titled and opens its list. */
    @Test
    public void theHeaderCardsOpenTodaysPicksAndTheExclusiveJobs() throws Exception {
        MainActivity activity = JobsTesting.start(MainActivity.class);
        View today = await(() -> JobsTesting.findInRows(activity, R.id.fl_recommendation_container));
        View exclusive = JobsTesting.findInRows(activity, R.id.fl_exclusive_container);
        assertNotNull(findText(today, "Today's picks"));
        assertNotNull(findText(exclusive, "Exclusive jobs"));

        Screens.tap(today);
        assertEquals(JobRecommendationActivity.class.getName(), Screens.awaitStarted(activity).getComponent().getClassName());
        Screens.tap(exclusive);
        assertEquals(ExclusiveJobActivity.class.getName(), Screens.awaitStarted(activity).getComponent().getClassName());
    }

    /**
     * Seen picks and exclusive jobs stay seen after the user acts on one of them (favourites a pick,
     * dislikes a card): no new batch came, so the next start of the tab shows no new-count on either card.
     */
    @Test
    public void actingOnASeenPickOrCardLeavesThemSeen() throws Exception {
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Older job").put("publishAt", System.currentTimeMillis() - 60_000);
        JSONObject newest = JobsTesting.fullTimeJob(store, acme, "Newest job");
        PrefsStore.removeLocalJobSearchCondition();
        MainActivity activity = JobsTesting.start(MainActivity.class);
        View today = await(() -> JobsTesting.findInRows(activity, R.id.fl_recommendation_container));
        await(() -> JobsTesting.findInRows(activity, R.id.tv_recommendation_count));

        Screens.tap(today);
        JobRecommendationActivity picks = JobsTesting.start(JobRecommendationActivity.class, Screens.awaitStarted(activity));
        View pick = await(() -> findText(picks, "Newest job"));
        while (!(pick.getParent() instanceof RecyclerView)) {
            pick = (View) pick.getParent();
        }
        Screens.tap(pick);
        JobActivity job = JobsTesting.start(JobActivity.class, Screens.awaitStarted(picks));
        await(() -> findText(job, "Acme Robotics"));
        JobsTesting.click(job, R.id.iv_favorite);
        await(() -> store.area("job.favorites").containsKey(me.uid + "|" + newest.getString("id")));

        Screens.tap(JobsTesting.findInRows(activity, R.id.fl_exclusive_container));
        ExclusiveJobActivity exclusive = JobsTesting.start(ExclusiveJobActivity.class, Screens.awaitStarted(activity));
        SwipeCardsView cards = (SwipeCardsView) exclusive.findViewById(R.id.swipe_cards_view);
        await(() -> findText(cards, "Newest job"));
        cards.slideCardOut(SwipeCardsView.SlideType.LEFT);
        await(() -> store.area("job.dislikes").containsKey(me.uid + "|" + newest.getString("id")));

        MainActivity again = JobsTesting.start(MainActivity.class);
        await(() -> JobsTesting.findInRows(again, R.id.fl_recommendation_container));
        JobsTesting.settle();
        assertNull(JobsTesting.findInRows(again, R.id.tv_recommendation_count));
        assertNull(JobsTesting.findInRows(again, R.id.tv_exclusive_indicator));
    }

    /** Today's picks counts only the picks that came after the batch the user saw last. */
    @Test
    public void todaysPicksCountOnlyThePicksSinceTheBatchSeenLast() throws Exception {
        PrefsStore.setLastJobRecommendationBatchId("batch-1");
        // the server counts the picks after the batch the app names: one since batch-1, three in all
        TestSession.server().route("GET", "/job/api/recommendation/count.json", request -> {
            JSONObject count = new JSONObject();
            count.put("count", "batch-1".equals(request.param("batchId")) ? 1 : 3);
            count.put("batchId", "batch-2");
            JSONObject answer = StandInServer.ok();
            answer.put("result", count);
            return answer;
        });
        try {
            MainActivity activity = JobsTesting.start(MainActivity.class);
            TextView count = (TextView) await(() -> JobsTesting.findInRows(activity, R.id.tv_recommendation_count));
            assertEquals("1", count.getText().toString());
        } finally {
            TestSession.server().install(new JobEndpoints());
        }
    }

    /** The job fairs header of the explore page opens the job fairs; a fair with a guest shows in both. */
    @Test
    public void theJobFairsHeaderOpensTheJobFairs() throws Exception {
        JobEndpoints.addJobFair(store, "Spring job fair").put("guests", new JSONArray(Collections.<Object>singletonList("guest-uid")));

        MainActivity activity = JobsTesting.start(MainActivity.class);
        await(() -> findText(activity, "Spring job fair"));
        View more = await(() -> JobsTesting.findInRows(activity, R.id.fl_more));
        Screens.tap(more);

        Intent opened = Screens.awaitStarted(activity);
        assertEquals(JobFairsActivity.class.getName(), opened.getComponent().getClassName());
        JobFairsActivity fairs = JobsTesting.start(JobFairsActivity.class, opened);
        await(() -> findText(fairs, "Spring job fair"));
    }

    /** The jobs page closed before any fix with a city came (none known yet) stops locating: a city found later reaches no closed page. */
    @Test
    public void aCityLocatedAfterTheJobsPageClosedReachesNoPage() throws Exception {
        PrefsStore.removeLocalJobSearchCondition();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");
        MainActivity activity = JobsTesting.start(MainActivity.class);
        await(() -> findText(activity, "Acme Robotics"));
        EventBus.getDefault().post("event_switch_to_jobs_tab");
        await(() -> findText(activity, "Android engineer"));
        JobsTesting.closeAll();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        Bundle extras = new Bundle();
        extras.putString("city", "Shanghai");
        fix.setExtras(extras);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(CynefenApplication.getInstance().getChannel());
    }

    /**
     * Taps the row showing text in the menu's list of that level (its pages: province, city, side by
     * side from the left), scrolling that list as a user would: a list lays out only the rows that fit.
     */
    private static void pick(ViewGroup menu, int level, String text) throws Exception {
        Screens.tap(row(menu, level, text));
    }

    /** The row showing text in the menu's list of that level (see pick). */
    private static View row(ViewGroup menu, int level, String text) throws Exception {
        return await(() -> {
            List<View> rows = rows(menu, level, text);
            return rows.isEmpty() ? null : rows.get(0);
        });
    }

    /** The rows showing text in the menu's list of that level, scrolling it (see pick). */
    private static List<View> rows(ViewGroup menu, int level, String text) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            pages.add(menu.getChildAt(i));
        }
        pages.sort((a, b) -> Integer.compare(a.getLeft(), b.getLeft()));
        RecyclerView list = pages.size() > level ? (RecyclerView) pages.get(level) : null;
        int count = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && JobsTesting.findText(holder.itemView, text) != null) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }
}
