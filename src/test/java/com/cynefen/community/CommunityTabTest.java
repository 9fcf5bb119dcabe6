package com.cynefen.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.ui.activity.group.GroupDetailActivity;
import com.cynefen.testing.Screens;
import com.cynefen.support.IntentHelper;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.fragment.community.CommunityTopFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.CommunityEndpoints;
import standin.LiveEndpoints;
import standin.Store;

/**
 * The Community tab of MainActivity (opened the way the app's /allLives link does): the group top's
 * handpicks and new posts of my groups, and My lives with their unread counts.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account me;
    private JSONObject group;
    private JSONObject handpick;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        store = TestSession.server().store();
        me = TestSession.signIn(newPhone(), "secret");
        Store.Account other = store.addAccount(newPhone(), "secret");
        group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Readers " + store.newId());
        JSONObject post = CommunityEndpoints.addPost(store, other, group, "Reading lists " + store.newId(), "What do you read?");
        handpick = CommunityEndpoints.addHandpick(store, post, post.getString("subject"), "The editors' pick");
    }

    private MainActivity openCommunityTab() {
        return GroupScreens.open(MainActivity.class,
                IntentHelper.createMainIntent(RuntimeEnvironment.getApplication(), "/allLives")).get();
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void groupTopShowsTheHandpickedPost() throws Exception {
        MainActivity activity = openCommunityTab();
        await(() -> find(activity.getWindow().getDecorView(), handpick.getString("subject")));
    }

    @Test
    public void moreHandpicksLoadAsTheListScrolls() throws Exception {
        // the editors' picks come three at a time: the oldest (the earlier tests' and this one's seeded picks are
        // older than these six) comes with a later page
        String newest = null;
        for (int i = 0; i < 6; i++) {
            JSONObject post = CommunityEndpoints.addPost(store, me, group, "Pick " + i + " " + store.newId(), "More to read");
            newest = CommunityEndpoints.addHandpick(store, post, post.getString("subject"), "Another pick").getString("subject");
        }
        String first = newest;
        String oldest = store.values("group.handpicks").stream().map(o -> (JSONObject) o)
                .min(java.util.Comparator.comparingLong((JSONObject o) -> o.getLongValue("createdAt")).thenComparing(o -> o.getString("id")))
                .get().getString("subject");
        MainActivity activity = openCommunityTab();
        View row = await(() -> find(activity.getWindow().getDecorView(), first));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // a page comes while the loading row shows: at the end a user swipes up a little and down again
        await(() -> {
            list.scrollBy(0, -200);
            list.scrollBy(0, 2000);
            return find(list, oldest);
        });
    }

    @Test
    public void pullingTheHandpicksDownAddsANewerPickAtTheTop() throws Exception {
        MainActivity activity = openCommunityTab();
        View row = await(() -> find(activity.getWindow().getDecorView(), handpick.getString("subject")));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // a pull asks for the picks newer than the first one shown: they go above it
        Thread.sleep(5);
        JSONObject post = CommunityEndpoints.addPost(store, me, group, "Fresh pick " + store.newId(), "Just in");
        String newer = CommunityEndpoints.addHandpick(store, post, post.getString("subject"), "New today").getString("subject");
        View swipe = list;
        while (!(swipe instanceof android.support.v4.widget.SwipeRefreshLayout)) {
            swipe = (View) swipe.getParent();
        }
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await(() -> find(list.getChildAt(0), newer));
        await(() -> find(list.getChildAt(1), handpick.getString("subject")));
    }

    @Test
    public void theHandpicksBannerShowsAndOpensItsPage() throws Exception {
        CommunityEndpoints.addHandpickAd(store, "/image/banner-" + store.newId(), "/m/post/" + handpick.getString("id"));
        MainActivity activity = openCommunityTab();
        View banner = await(() -> activity.findViewById(R.id.iv_banner));
        Screens.tap(banner);
        assertNotNull(Screens.awaitStarted(activity));
    }

    @Test
    public void newPostsOfMyGroupsListThePostsOfJoinedGroups() throws Exception {
        JSONObject joined = (JSONObject) store.area("groups").get(group.getString("id"));
        joined.getJSONArray("members").add(me.uid);
        JSONObject mine = CommunityEndpoints.addPost(store, me, group, "Joined group post " + store.newId(), "Hello");
        MainActivity activity = openCommunityTab();

        // the group top's own pager (the Jobs tab has a view_pager too)
        android.support.v4.view.ViewPager pager = await(() -> (android.support.v4.view.ViewPager) CynefenApplication.getInstance().getCommunityTopFragment().getView().findViewById(R.id.view_pager));
        pager.setCurrentItem(1);
        await(() -> find(activity.getWindow().getDecorView(), mine.getString("subject")));
    }

    /** A group joined on its page brings its posts into the feed of my groups' new posts; quit there, they go. */
    @Test
    public void newPostsOfMyGroupsFollowAGroupJoinedOrQuitOnItsPage() throws Exception {
        Store.Account poster = store.addAccount(newPhone(), "secret");
        group.getJSONArray("members").add(poster.uid); // so that I am not the last member, who cannot quit
        JSONObject theirs = CommunityEndpoints.addPost(store, poster, group, "Poems " + store.newId(), "Which poem?");
        JSONObject mine = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Poets " + store.newId());
        mine.getJSONArray("members").add(me.uid);
        JSONObject kept = CommunityEndpoints.addPost(store, me, mine, "Sonnets " + store.newId(), "Fourteen lines");
        MainActivity activity = openCommunityTab();
        android.support.v4.view.ViewPager pager = await(() -> (android.support.v4.view.ViewPager) CynefenApplication.getInstance().getCommunityTopFragment().getView().findViewById(R.id.view_pager));
        pager.setCurrentItem(1);
        await(() -> find(activity.getWindow().getDecorView(), kept.getString("subject")));
        assertNull(find(activity.getWindow().getDecorView(), theirs.getString("subject")));
        org.robolectric.android.controller.ActivityController<com.cynefen.ui.activity.group.GroupDetailActivity> page = GroupScreens.open(
                com.cynefen.ui.activity.group.GroupDetailActivity.class,
                new android.content.Intent(activity, com.cynefen.ui.activity.group.GroupDetailActivity.class).putExtra("EXTRA_GID", group.getString("id")));
        View join = page.get().findViewById(R.id.btn_join_group);
        await(() -> find(page.get().getWindow().getDecorView(), group.getString("name")) != null && join.isShown());
        Screens.tap(join);
        await(() -> page.get().findViewById(R.id.iab_post).isShown());
        page.pause().stop().destroy();
        await(() -> find(activity.getWindow().getDecorView(), theirs.getString("subject")));

        org.robolectric.android.controller.ActivityController<com.cynefen.ui.activity.group.GroupDetailActivity> quit = GroupQuitTest.quit(group);
        await(() -> quit.get().findViewById(R.id.btn_join_group).isShown());
        quit.pause().stop().destroy();
        await(() -> find(activity.getWindow().getDecorView(), theirs.getString("subject")) == null);
        assertNotNull(find(activity.getWindow().getDecorView(), kept.getString("subject")));
    }

    /** Quit on its page, my only group takes its posts out of the feed of my groups' new posts, which then says it has none. */
    @Test
    public void quittingMyOnlyGroupLeavesTheFeedOfNewPostsEmpty() throws Exception {
        Store.Account poster = store.addAccount(newPhone(), "secret");
        group.getJSONArray("members").add(poster.uid); // so that I am not the last member, who cannot quit
        group.getJSONArray("members").add(me.uid);
        JSONObject theirs = CommunityEndpoints.addPost(store, poster, group, "Poems " + store.newId(), "Which poem?");
        MainActivity activity = openCommunityTab();
        android.support.v4.view.ViewPager pager = await(() -> (android.support.v4.view.ViewPager) CynefenApplication.getInstance().getCommunityTopFragment().getView().findViewById(R.id.view_pager));
        pager.setCurrentItem(1);
        await(() -> find(activity.getWindow().getDecorView(), theirs.getString("subject")));

        org.robolectric.android.controller.ActivityController<com.cynefen.ui.activity.group.GroupDetailActivity> quit = GroupQuitTest.quit(group);
        await(() -> quit.get().findViewById(R.id.btn_join_group).isShown());
        quit.pause().stop().destroy();
        String none = activity.getString(R.string.text_group_top_no_result);
        await(() -> find(activity.getWindow().getDecorView(), none));
        assertNull(find(activity.getWindow().getDecorView(), theirs.getString("subject")));
    }

    /** Pulled down after it was scrolled to its last page, the feed of my groups' new posts still pages to its oldest post. */
    @Test
    public void newPostsOfMyGroupsPageToTheOldestAfterAPull() throws Exception {
        ((JSONObject) store.area("groups").get(group.getString("id"))).getJSONArray("members").add(me.uid);
        String oldest = store.values("group.posts").stream().map(o -> (JSONObject) o)
                .filter(o -> group.getString("id").equals(o.getString("gid"))).findFirst().get().getString("subject");
        String newest = null;
        for (int i = 0; i < 26; i++) {
            newest = CommunityEndpoints.addPost(store, me, group, "Feed " + i + " " + store.newId(), "More").getString("subject");
        }
        String first = newest;
        MainActivity activity = openCommunityTab();
        android.support.v4.view.ViewPager pager = await(() -> (android.support.v4.view.ViewPager) CynefenApplication.getInstance().getCommunityTopFragment().getView().findViewById(R.id.view_pager));
        pager.setCurrentItem(1);
        View row = await(() -> find(activity.getWindow().getDecorView(), first));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        Callable<TextView> toOldest = () -> {
            list.scrollBy(0, -200);
            list.scrollBy(0, 5000);
            return find(list, oldest);
        };
        await(toOldest);
        View swipe = list;
        while (!(swipe instanceof android.support.v4.widget.SwipeRefreshLayout)) {
            swipe = (View) swipe.getParent();
        }
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        int paged = list.getAdapter().getItemCount();
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // the pull brings the first page back in place of the pages shown
        await(() -> list.getAdapter().getItemCount() < paged);
        list.scrollToPosition(0);
        await(toOldest);
    }

    @Test
    public void myLivesShowTheUnreadCountAndReadingClearsIt() throws Exception {
        TestSession.server().install(new LiveEndpoints());
        JSONObject live = CommunityEndpoints.addLive(store, "Career talk " + store.newId());
        live.getJSONArray("members").add(me.uid);
        // a live with a guest (kept as uids) is listed as any other
        live.put("guests", new com.alibaba.fastjson.JSONArray(java.util.Collections.<Object>singletonList("guest-uid")));
        LiveEndpoints.addComment(live, me.uid, "Me", "", "Hello", false);
        LiveEndpoints.addComment(live, me.uid, "Me", "", "See you at eight", false);
        JSONObject quiet = CommunityEndpoints.addLive(store, "Quiet talk " + store.newId());
        quiet.getJSONArray("members").add(me.uid);
        org.robolectric.android.controller.ActivityController<MainActivity> main = GroupScreens.open(MainActivity.class,
                IntentHelper.createMainIntent(RuntimeEnvironment.getApplication(), "/allLives"));
        MainActivity activity = main.get();

        ((CommunityTopFragment) CynefenApplication.getInstance().getCommunityTopFragment()).getViewPager().setCurrentItem(1, false);
        TextView title = await(() -> find(activity.getWindow().getDecorView(), live.getString("title")));
        View row = (View) title.getParent();
        TextView unread = row.findViewById(R.id.tv_unread);
        assertEquals("2", unread.getText().toString());
        // The row's second line is the latest comment, or the start time of a live without one.
        assertEquals("See you at eight", ((TextView) row.findViewById(R.id.tv_last_comment)).getText().toString());
        View quietRow = (View) await(() -> find(activity.getWindow().getDecorView(), quiet.getString("title"))).getParent();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(quiet.getLongValue("startDate"))),
                ((TextView) quietRow.findViewById(R.id.tv_last_comment)).getText().toString());

        // Back on the tab from elsewhere (it stopped and started again), dragging the badge off holds the
        // pages still and marks the live read on the server; a live I muted stays muted.
        String muted = live.getString("liveId") + "/" + me.uid;
        store.area("live.muted").put(muted, true);
        main.pause().stop();
        LiveEndpoints.addComment(live, me.uid, "Me", "", "One more", false);
        main.restart().start().resume();
        TextView badge = await(() -> find(activity.getWindow().getDecorView(), "3"));
        assertEquals(R.id.tv_unread, badge.getId());
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        View pager = ((CommunityTopFragment) CynefenApplication.getInstance().getCommunityTopFragment()).getViewPager();
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 400, 0));
        await(() -> live.getJSONObject("readAt").containsKey(me.uid));
        await(() -> ((View) find(activity.getWindow().getDecorView(), live.getString("title")).getParent())
                .findViewById(R.id.tv_unread).getVisibility() == View.GONE);
        assertNotNull(store.area("live.muted").get(muted));
        // the indicator goes after its delay (its callback needs the screen still open)
        await(() -> activity.findViewById(R.id.odv_count_indicator) == null);

        // a later comment is counted again; reading it in the live's room clears the badge on the way back
        main.pause().stop();
        LiveEndpoints.addComment(live, "host-uid", "The host", "host", "Last call", false);
        main.restart().start().resume();
        View again = (View) await(() -> find(activity.getWindow().getDecorView(), "Last call")).getParent();
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_unread)).getText().toString());
        Screens.tap(again);
        android.content.Intent opened = Screens.awaitStarted(activity);
        main.pause().stop();
        org.robolectric.android.controller.ActivityController<com.cynefen.ui.activity.live.LiveActivity> room =
                GroupScreens.open(com.cynefen.ui.activity.live.LiveActivity.class, opened);
        await(() -> find(room.get().getWindow().getDecorView(), "Last call"));
        await(() -> live.getJSONObject("readAt").getLongValue(me.uid) >= live.getJSONArray("messages").getLongValue(3));
        room.pause().stop().destroy();
        main.restart().start().resume();
        await(() -> ((View) find(activity.getWindow().getDecorView(), "Last call").getParent())
                .findViewById(R.id.tv_unread).getVisibility() == View.GONE);
    }

    @Test
    public void leavingRightAfterDraggingABadgeOffDoesNotCrash() throws Exception {
        TestSession.server().install(new LiveEndpoints());
        JSONObject live = CommunityEndpoints.addLive(store, "Night talk " + store.newId());
        live.getJSONArray("members").add(me.uid);
        LiveEndpoints.addComment(live, "host-uid", "The host", "host", "Good night", false);
        org.robolectric.android.controller.ActivityController<MainActivity> main = GroupScreens.open(MainActivity.class,
                IntentHelper.createMainIntent(RuntimeEnvironment.getApplication(), "/allLives"));
        ((CommunityTopFragment) CynefenApplication.getInstance().getCommunityTopFragment()).getViewPager().setCurrentItem(1, false);
        View row = (View) await(() -> find(main.get().getWindow().getDecorView(), live.getString("title"))).getParent();
        row.findViewById(R.id.tv_unread).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        main.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 400, 0));
        // the screen closes before the indicator's delay is over: its callback then finds no activity
        main.pause().stop().destroy();
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Thread.sleep(600);
            ShadowLooper.idleMainLooper();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertEquals(java.util.Collections.emptyList(), crashes);
    }

    @Test
    public void myLivesListTheLatestCommentFirstAndAPinnedLiveAboveAll() throws Exception {
        TestSession.server().install(new LiveEndpoints());
        // stored (and answered) oldest first; each live's last comment is later than the one before
        JSONObject early = CommunityEndpoints.addLive(store, "Early talk " + store.newId());
        JSONObject late = CommunityEndpoints.addLive(store, "Late talk " + store.newId());
        JSONObject middle = CommunityEndpoints.addLive(store, "Middle talk " + store.newId());
        for (JSONObject live : new JSONObject[]{early, middle, late}) {
            live.getJSONArray("members").add(me.uid);
            LiveEndpoints.addComment(live, "host-uid", "The host", "host", "Hi from " + live.getString("title"), false);
            Thread.sleep(5);
        }
        org.robolectric.android.controller.ActivityController<MainActivity> main = GroupScreens.open(MainActivity.class,
                IntentHelper.createMainIntent(RuntimeEnvironment.getApplication(), "/allLives"));
        ((CommunityTopFragment) CynefenApplication.getInstance().getCommunityTopFragment()).getViewPager().setCurrentItem(1, false);
        awaitMyLives(main.get(), late, middle, early);

        // Pin to top in the middle live's settings: back on My lives it comes first; unpinned, it goes back
        pinInItsSettings(main, middle);
        awaitMyLives(main.get(), middle, late, early);
        pinInItsSettings(main, middle);
        awaitMyLives(main.get(), late, middle, early);
    }

    /** Opens the live from My lives, then its settings, and flips Pin to top; then comes back to My lives. */
    private void pinInItsSettings(org.robolectric.android.controller.ActivityController<MainActivity> main, JSONObject live) throws Exception {
        boolean pinned = store.area("live.top").containsKey(live.getString("liveId") + "/" + me.uid);
        Screens.tap((View) await(() -> find(main.get().getWindow().getDecorView(), live.getString("title"))).getParent());
        android.content.Intent opened = Screens.awaitStarted(main.get());
        main.pause().stop();
        org.robolectric.android.controller.ActivityController<com.cynefen.ui.activity.live.LiveActivity> room =
                GroupScreens.open(com.cynefen.ui.activity.live.LiveActivity.class, opened);
        await(() -> find(room.get().getWindow().getDecorView(), "Hi from " + live.getString("title")));
        Screens.tap(room.get(), R.id.menu_setting);
        org.robolectric.android.controller.ActivityController<com.cynefen.ui.activity.live.LiveSettingActivity> settings =
                GroupScreens.open(com.cynefen.ui.activity.live.LiveSettingActivity.class, Screens.awaitStarted(room.get()));
        Screens.tap(settings.get().findViewById(R.id.si_top_live).findViewById(R.id.setting_item_switch));
        await(() -> store.area("live.top").containsKey(live.getString("liveId") + "/" + me.uid) != pinned);
        settings.pause().stop().destroy();
        room.pause().stop().destroy();
        main.restart().start().resume();
    }

    /** Waits until My lives lists these lives in this order. */
    private static void awaitMyLives(MainActivity activity, JSONObject... lives) throws Exception {
        java.util.List<String> expected = new java.util.ArrayList<>();
        for (JSONObject live : lives) {
            expected.add(live.getString("title"));
        }
        View row = await(() -> find(activity.getWindow().getDecorView(), lives[0].getString("title")));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        try {
            await(() -> {
                java.util.List<String> shown = new java.util.ArrayList<>();
                for (int i = 0; i < list.getChildCount(); i++) {
                    shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_live_title)).getText().toString());
                }
                return shown.equals(expected);
            });
        } catch (AssertionError e) {
            throw new AssertionError("My lives should list " + expected, e);
        }
    }

    @Test
    public void withoutLivesTheEmptyViewShows() throws Exception {
        TestSession.signIn(newPhone(), "secret");
        MainActivity activity = openCommunityTab();
        ((CommunityTopFragment) CynefenApplication.getInstance().getCommunityTopFragment()).getViewPager().setCurrentItem(1);
        // My lives' empty view holds its "go to see" button
        await(() -> activity.findViewById(R.id.btn_go_to_see).isShown());
        assertNull(find(activity.getWindow().getDecorView(), "Career talk"));
    }

    /**
     * Like Screens.await, but lets the main looper's clock run (25 ms a turn), so that lists lay out their rows.
     */
    static <T> T await(Callable<T> value) throws Exception {
        long until = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(25);
        }
    }

    private static final AtomicInteger phones = new AtomicInteger(1000);

    /** A phone number no earlier test signed in with (the stand-in store keeps its accounts for the whole class). */
    static String newPhone() {
        return "1390000" + phones.getAndIncrement();
    }

    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingAHandpicksGroupOpensTheGroup() throws Exception {
        MainActivity activity = openCommunityTab();
        View row = await(() -> find(activity.getWindow().getDecorView(), handpick.getString("subject")));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row.findViewById(R.id.ll_group_name));
        android.content.Intent opened = Screens.awaitStarted(activity);
        assertEquals(GroupDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(group.getString("id"), opened.getStringExtra("EXTRA_GID"));
    }
}
