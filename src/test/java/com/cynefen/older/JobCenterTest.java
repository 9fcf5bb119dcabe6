package com.cynefen.older;

import com.cynefen.activity.job.JobDetailActivity;
import android.view.View;
import android.view.ViewGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.TestSession;
import com.cynefen.activity.job.JobCenterActivity;
import com.cynefen.activity.job.apply.AppliedJobCenterActivity;
import com.cynefen.activity.job.apply.AppliedJobDetailActivity;
import com.cynefen.dto.AppliedJob;
import com.cynefen.activity.job.search.KeywordActivity;
import com.cynefen.activity.message.MessageCenterActivity;
import com.cynefen.activity.job.search.SearchSettingActivity;
import com.cynefen.activity.setting.ProvincePickerActivity;
import com.cynefen.fragment.job.JobListFragment;
import com.cynefen.fragment.job.NoJobFragment;
import com.cynefen.fragment.job.SearchSettingFragment;
import com.cynefen.fragment.job.apply.AppliedJobsFragment;
import com.cynefen.fragment.job.apply.FocusAppliedJobsFragment;
import com.cynefen.mv_.model.dto.SocialProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.OlderEndpoints;
import standin.StandInServer;
import standin.Store;

/**
 * Job centre (the older job tab): before any search its job page is the search settings; submitting
 * them with a job kind swaps in the job list, which shows the server's jobs of that kind. Each tab shows its whole name;
 * the toolbar offers Notifications and More.
 */
@RunWith(RobolectricTestRunner.class)
public class JobCenterTest {

    @Before
    public void startOlderApplication() throws Exception {
        OlderTesting.startOlderApplication();
    }

    @After
    public void releaseDatabaseHelper() {
        OlderTesting.releaseDatabaseHelper();
    }

    @Test
    public void searchesJobsOfTheChosenKind() throws Exception {
        // a seeker whose profile (kept from an earlier start) is complete: the centre's scene page shows the scenes
        Store.Account me = OlderTesting.signIn("job-centre-seeker");
        me.profile.put("gender", "female");
        SocialProfile profile = new SocialProfile();
        profile.setUid(me.uid);
        profile.setName("job-centre-seeker");
        profile.setGender("female");
        OlderTesting.logic().getUserLogic().setSocialProfile(profile);
        Store store = OlderTesting.store();
        OlderEndpoints.addJob(store, "Full-time tester", "110000", "Acme", new String[]{"2"});
        OlderEndpoints.addJob(store, "Summer intern", "110000", "Acme", new String[]{"3"});

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobCenterActivity.class);
        ActivityController<JobCenterActivity> controller = Robolectric.buildActivity(JobCenterActivity.class, intent).setup();
        final JobCenterActivity activity = controller.get();
        try {
            final SearchSettingFragment settings = await(() -> find(activity, SearchSettingFragment.class));
            // each tab at the foot shows its whole name, the scene tab too
            ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View tab = tabs.getChildAt(i);
                TextView name = tab instanceof TextView ? (TextView) tab : (TextView) tab.findViewById(R.id.tv_jobcenter_tab_title);
                assertTrue(name.getText().length() > 0);
                assertTrue(name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight() >= name.getPaint().measureText(name.getText().toString()));
            }
            // the toolbar's Notifications opens the message centre, its More the account menu
            Screens.tap(await(() -> activity.findViewById(R.id.iv_dot)));
            assertEquals(MessageCenterActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            Screens.tap(activity, R.id.menu_job_center_view_more);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            // the city row opens the city picker
            Screens.tap(settings.getView().findViewById(R.id.choose_city));
            assertEquals(ProvincePickerActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            Screens.tap(settings.getView().findViewById(R.id.kind_practice));
            assertTrue(((CheckBox) settings.getView().findViewById(R.id.kind_practice)).isChecked());
            Screens.tap(settings.getView().findViewById(R.id.submit));

            final JobListFragment list = await(() -> find(activity, JobListFragment.class));
            List<String> titles = await(() -> {
                RecyclerView recycler = list.recyclerView;
                List<String> shown = new ArrayList<>();
                for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
                    TextView title = (TextView) recycler.getChildAt(i).findViewById(R.id.txtv_title);
                    if (title != null) {
                        shown.add(title.getText().toString());
                    }
                }
                return shown.isEmpty() ? null : shown;
            });
            assertEquals(Collections.singletonList("Summer intern"), titles);

            // the list's keyword bar opens the keyword search, its settings button the search settings
            Screens.tap(list.getView().findViewById(R.id.keyword));
            assertEquals(KeywordActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            Screens.tap(list.getView().findViewById(R.id.filter));
            assertEquals(SearchSettingActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aSearchWithoutJobsOffersOtherKeywordsAndSettings() throws Exception {
        OlderTesting.signIn("no-job-seeker");
        OlderTesting.store().area("older.jobs").clear(); // the server has no jobs
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobCenterActivity.class);
        JobCenterActivity activity = Robolectric.buildActivity(JobCenterActivity.class, intent).setup().get();
        try {
            SearchSettingFragment settings = await(() -> find(activity, SearchSettingFragment.class));
            Screens.tap(settings.getView().findViewById(R.id.kind_full));
            Screens.tap(settings.getView().findViewById(R.id.submit));

            NoJobFragment none = await(() -> find(activity, NoJobFragment.class));
            Screens.tap(none.getView().findViewById(R.id.keyword));
            assertEquals(KeywordActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            Screens.tap(none.getView().findViewById(R.id.filter));
            assertEquals(SearchSettingActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Screens.closeAll();
        }
    }

    @Test
    public void appliedJobDetailFlipsToItsViews() throws Exception {
        Store.Account me = OlderTesting.signIn("applied-job-seeker");
        com.cynefen.dto.Job job = new com.cynefen.dto.Job();
        job.setId(OlderEndpoints.addJob(OlderTesting.store(), "Applied tester", "110000", "Acme", new String[]{"2"}));
        job.setTitle("Applied tester");
        job.setCompanyName("Acme");
        job.setBenefits("Free lunch");
        AppliedJob applied = new AppliedJob();
        applied.setId("older-application");
        applied.setJob(job);
        applied.setAppliedDate(System.currentTimeMillis());
        applied.setResumeTitle("My resume");
        applied.setViewCount(3L);
        applied.setRecentView("today");
        applied.setViewDuration(60000L);
        applied.setPrintCount(1L);
        applied.setRecentPrint("Printed today");
        OlderTesting.logic().getAppliedJobLogic().replaceAppliedJobs(Collections.singletonList(applied));

        // as JobCenterActivity opens it for a ToAppliedJobDetailEvent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppliedJobDetailActivity.class);
        intent.putExtra("JOB_APPLY_ID", "older-application");
        AppliedJobDetailActivity detail = Robolectric.buildActivity(AppliedJobDetailActivity.class, intent).setup().get();
        try {
            assertEquals("Applied tester", ((TextView) detail.findViewById(R.id.job_title)).getText().toString());
            // the employer's views row (tapped) turns over to when they last looked
            Screens.tap(detail, R.id.boss_view);
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            TextView recent = (TextView) detail.findViewById(R.id.recent_view);
            assertTrue(recent.isShown());
            assertEquals(detail.getString(R.string.recent_view, "today"), recent.getText().toString());
            assertTrue(detail.findViewById(R.id.focus).isShown());
            // so does the resume-print row at the foot of the page, scrolled to as a user would
            Screens.tap(detail, R.id.resume_print);
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
            assertTrue(detail.findViewById(R.id.print_recent_view).isShown());
            // the job card opens the job's page
            Screens.tap((View) detail.findViewById(R.id.job_title).getParent());
            JobDetailActivity page = Screens.follow(Shadows.shadowOf(detail).getNextStartedActivity(), JobDetailActivity.class);
            assertEquals("Applied tester", await(() -> (TextView) page.findViewById(R.id.titleTv)).getText().toString());
            // its favourite button at the toolbar's end favourites the job, which the server keeps
            Screens.tap((View) page.findViewById(R.id.tiv_like_snap).getParent());
            Screens.await(() -> OlderTesting.logic().getJobLogic().findJob(job.getId()).isFavorite());
            assertTrue(OlderTesting.store().area("older.favorites").containsKey(me.uid + ">" + job.getId()));
        } finally {
            Screens.closeAll();
        }
    }

    @Test
    public void anUnfavouriteAnsweredAfterSwipingOnLeavesTheNextJobsHeartItsOwn() throws Exception {
        Store.Account me = OlderTesting.signIn("swiping-favouriter");
        Store store = OlderTesting.store();
        String baker = OlderEndpoints.addJob(store, "Night baker", "110000", "Acme", new String[]{"2"});
        String painter = OlderEndpoints.addJob(store, "Day painter", "110000", "Acme", new String[]{"2"});
        store.area("older.favorites").put(me.uid + ">" + baker, System.currentTimeMillis());
        store.area("older.favorites").put(me.uid + ">" + painter, System.currentTimeMillis() - 60000);
        // the server answers a favourite change only once the user has swiped on to the next job
        CountDownLatch swiped = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        TestSession.server().route("POST", "/api/jobs/{jid}/favorite.json", request -> {
            swiped.await(10, TimeUnit.SECONDS);
            String key = me.uid + ">" + request.pathParam("jid");
            if (Boolean.parseBoolean(request.required("favor"))) {
                store.area("older.favorites").put(key, System.currentTimeMillis());
            } else {
                store.area("older.favorites").remove(key);
            }
            answered.incrementAndGet();
            return StandInServer.ok();
        });
        try {
            // the newest favourite is the baker, with the painter on the next page
            JobDetailActivity page = openNewestFavourite("Night baker");
            // the baker's heart, then a swipe to the painter before the server answers
            View heart = (View) page.findViewById(R.id.tiv_like_snap).getParent();
            Screens.tap(heart);
            ((ViewPager) page.findViewById(R.id.view_pager_2)).setCurrentItem(1);
            swiped.countDown();
            Screens.await(() -> !OlderTesting.logic().getJobLogic().findJob(baker).isFavorite());
            // the painter's heart then takes the painter out of the favourites
            Screens.tap(heart);
            Screens.await(() -> answered.get() == 2);
            assertFalse(store.area("older.favorites").containsKey(me.uid + ">" + painter));
        } finally {
            swiped.countDown();
            OlderTesting.store();
            Screens.closeAll();
        }
    }

    @Test
    public void aFavouriteChangeThatFailsCanBeTappedAgain() throws Exception {
        Store.Account me = OlderTesting.signIn("retrying-favouriter");
        Store store = OlderTesting.store();
        String baker = OlderEndpoints.addJob(store, "Night baker", "110000", "Acme", new String[]{"2"});
        store.area("older.favorites").put(me.uid + ">" + baker, System.currentTimeMillis());
        // the server turns the first change down, fails on the second and takes the third
        AtomicInteger asked = new AtomicInteger();
        TestSession.server().route("POST", "/api/jobs/{jid}/favorite.json", request -> {
            switch (asked.incrementAndGet()) {
                case 1:
                    throw new StandInServer.ApiFailure(500, "try again later");
                case 2:
                    throw new StandInServer.ApiFailure(500, "down", 500);
                default:
                    store.area("older.favorites").remove(me.uid + ">" + request.pathParam("jid"));
                    return StandInServer.ok();
            }
        });
        try {
            JobDetailActivity page = openNewestFavourite("Night baker");
            View heart = (View) page.findViewById(R.id.tiv_like_snap).getParent();
            Screens.tap(heart);
            Screens.await(() -> ShadowToast.showedToast("try again later"));
            Screens.tap(heart);
            Screens.await(() -> ShadowToast.showedToast(page.getString(R.string.common_server_not_available)));
            Screens.tap(heart);
            Screens.await(() -> !store.area("older.favorites").containsKey(me.uid + ">" + baker));
        } finally {
            OlderTesting.store();
            Screens.closeAll();
        }
    }

    @Test
    public void myTabListsTheAppliedAndFavouriteJobs() throws Exception {
        Store.Account me = OlderTesting.signIn("job-centre-applicant");
        Store store = OlderTesting.store();
        String applied = OlderEndpoints.addJob(store, "Applied baker", "110000", "Acme", new String[]{"2"});
        OlderEndpoints.addApplication(store, me, applied, OlderEndpoints.addResume(store, me, "My CV"), 1, "110000");
        String liked = OlderEndpoints.addJob(store, "Liked painter", "110000", "Acme", new String[]{"2"});
        store.area("older.favorites").put(me.uid + ">" + liked, System.currentTimeMillis());

        JobCenterActivity activity = Robolectric.buildActivity(JobCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobCenterActivity.class)).setup().get();
        try {
            // the centre's My tab, then its Applied row: the job applied to is listed
            Screens.tap(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1));
            View my = await(() -> activity.findViewById(R.id.to_applied_jobs_page));
            Screens.tap(my);
            AppliedJobCenterActivity centre = Screens.follow(Shadows.shadowOf(activity).getNextStartedActivity(), AppliedJobCenterActivity.class);
            assertEquals("Applied baker", await(() -> (TextView) centre.findViewById(R.id.job_title_tv)).getText().toString());
            // its row's heart follows the job, which the centre's Following tab then lists
            Screens.tap(await(() -> page(centre, AppliedJobsFragment.class)).findViewById(R.id.focus_button));
            Screens.tap(((ViewGroup) ((ViewGroup) centre.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1));
            assertEquals("Applied baker", await(() -> shownTitle(page(centre, FocusAppliedJobsFragment.class))));
            // the My tab's Following row lists it too, as the server tells
            Screens.tap(activity, R.id.to_focus_applied_jobs_page);
            AppliedJobCenterActivity following = Screens.follow(Shadows.shadowOf(activity).getNextStartedActivity(), AppliedJobCenterActivity.class);
            assertEquals("Applied baker", await(() -> shownTitle(page(following, FocusAppliedJobsFragment.class))));
            // its Favorite row: the favourite job is listed
            Screens.tap(activity, R.id.to_favorite_jobs_page);
            AppliedJobCenterActivity favorites = Screens.follow(Shadows.shadowOf(activity).getNextStartedActivity(), AppliedJobCenterActivity.class);
            assertEquals("Liked painter", await(() -> (TextView) favorites.findViewById(R.id.item_job_title)).getText().toString());
        } finally {
            Screens.closeAll();
        }
    }

    @Test
    public void aSignedOutUserClosesTheCentreAfterItsMyTab() throws Exception {
        // nobody signed in: the My tab holds its placeholder and the scene tab the activation page, neither bound
        ActivityController<JobCenterActivity> controller = Robolectric.buildActivity(JobCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobCenterActivity.class)).setup();
        JobCenterActivity activity = controller.get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        Screens.tap(tabs.getChildAt(1));
        Screens.await(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem() == 1);
        // leaving the centre tears their views down without a crash
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isDestroyed());
    }

    /** Opens the job centre, its My tab, its Favorite row and the newest favourite (of that title) there. */
    private static JobDetailActivity openNewestFavourite(String title) throws Exception {
        JobCenterActivity activity = Robolectric.buildActivity(JobCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobCenterActivity.class)).setup().get();
        Screens.tap(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(1));
        Screens.tap(await(() -> activity.findViewById(R.id.to_favorite_jobs_page)));
        AppliedJobCenterActivity favorites = Screens.follow(Shadows.shadowOf(activity).getNextStartedActivity(), AppliedJobCenterActivity.class);
        View row = await(() -> (View) favorites.findViewById(R.id.item_job_title));
        assertEquals(title, ((TextView) row).getText().toString());
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        return Screens.follow(Shadows.shadowOf(favorites).getNextStartedActivity(), JobDetailActivity.class);
    }

    /** The view of the centre's page of exactly that type, or null. */
    private static View page(AppliedJobCenterActivity centre, Class<? extends Fragment> type) {
        for (Fragment fragment : centre.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The job title shown in the page's list, or null. */
    private static String shownTitle(View page) {
        TextView title = page == null ? null : (TextView) page.findViewById(R.id.job_title_tv);
        return title != null && title.isShown() ? title.getText().toString() : null;
    }

    private static <T extends Fragment> T find(JobCenterActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Runs the main looper, advancing its clock so lists lay out, until the value is there (at most 10 s). */
    private static <T> T await(Callable<T> value) throws Exception {
        long until = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            T result = value.call();
            if (result != null) {
                return result;
            }
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(25);
        }
    }
}
