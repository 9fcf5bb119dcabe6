package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.AllGroupsActivity;
import com.cynefen.ui.activity.group.GroupDetailActivity;
import com.cynefen.ui.activity.group.MyGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * All groups by category (AllGroupsActivity, opened by My groups' "more groups" button): one tab per category,
 * each listing its own groups.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupBrowseTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        store = TestSession.server().store();
        TestSession.signIn(CommunityTabTest.newPhone(), "secret");
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void eachCategoryTabListsItsGroups() throws Exception {
        JSONObject sports = CommunityEndpoints.addCategory(store, "Sports " + store.newId().substring(18));
        JSONObject arts = CommunityEndpoints.addCategory(store, "Arts " + store.newId().substring(18));
        JSONObject rowers = CommunityEndpoints.addGroup(store, sports, "Rowers " + store.newId().substring(18));
        JSONObject painters = CommunityEndpoints.addGroup(store, arts, "Painters " + store.newId().substring(18));
        for (int i = 1; i <= 10; i++) {
            CommunityEndpoints.addGroup(store, sports, "Sports club " + i);
        }
        for (String more : new String[]{"Music", "Travel", "Science", "Careers", "Cooking"}) {
            CommunityEndpoints.addCategory(store, more + " " + store.newId().substring(18));
        }

        ActivityController<MyGroupActivity> mine = GroupScreens.open(MyGroupActivity.class);
        Screens.tap(mine.get().findViewById(R.id.btn_menu_more_group));
        Intent next = shadowOf(mine.get()).getNextStartedActivity();
        mine.pause().stop().destroy();
        assertEquals(AllGroupsActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<AllGroupsActivity> controller = GroupScreens.open(AllGroupsActivity.class, next);
        AllGroupsActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null);
        tapTab(activity, sports.getString("name"));
        assertEquals(pageOf(pager, sports.getString("name")), pager.getCurrentItem());
        View decor = activity.getWindow().getDecorView();
        View sportsRow = await(() -> find(decor, "Sports club 1") != null ? find(decor, "Sports club 1") : find(decor, "Sports club 10"));
        while (!(sportsRow.getParent() instanceof RecyclerView)) {
            sportsRow = (View) sportsRow.getParent();
        }
        // swiping to the end asks for the groups after the last one: none, so the 11 are each listed once
        RecyclerView sportsList = (RecyclerView) sportsRow.getParent();
        long until = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < until) {
            sportsList.scrollBy(0, 2000);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(11, sportsList.getAdapter().getItemCount());
        assertNotNull(find(sportsList, rowers.getString("name")));
        tapTab(activity, arts.getString("name"));
        assertEquals(pageOf(pager, arts.getString("name")), pager.getCurrentItem());
        View row = await(() -> find(activity.getWindow().getDecorView(), painters.getString("name")));
        // a group's row opens its page
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(painters.getString("id"), page.getStringExtra("EXTRA_GID"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aCategoryWithoutGroupsSaysSo() throws Exception {
        JSONObject empty = CommunityEndpoints.addCategory(store, "Chess " + store.newId().substring(18));
        ActivityController<AllGroupsActivity> controller = GroupScreens.open(AllGroupsActivity.class);
        AllGroupsActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(pageOf(pager, empty.getString("name")), false);
        String noResult = activity.getString(R.string.text_all_group_no_result);
        await(() -> find(activity.getWindow().getDecorView(), noResult));
        controller.pause().stop().destroy();
    }

    @Test
    public void groupsFoundOnTheSearchTabAreEachListedOnceWhenSwipedToTheEnd() throws Exception {
        // the category with id 1 is the search tab
        JSONObject search = new JSONObject(true);
        search.put("id", "1");
        search.put("name", "Search");
        store.area("group.categories").put("1", search);
        String word = "Climbers " + store.newId().substring(18);
        for (int i = 1; i <= 16; i++) {
            CommunityEndpoints.addGroup(store, search, word + " " + i);
        }
        ActivityController<AllGroupsActivity> controller = GroupScreens.open(AllGroupsActivity.class);
        AllGroupsActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null);
        tapTab(activity, "Search");
        EditText box = activity.findViewById(R.id.et_search_group_text);
        RecyclerView list = ((View) box.getParent()).findViewById(R.id.recycler_view);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // all 16 are found at once; swiping to the end asks for the ones after them: none
        await(() -> list.getAdapter().getItemCount() == 16);
        long until = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < until) {
            list.scrollBy(0, 2000);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(16, list.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    /** Taps the category's tab as a user would (the strip scrolls to it); the tab shows its whole name. */
    private static void tapTab(AllGroupsActivity activity, String name) throws Exception {
        TextView title = await(() -> find(activity.findViewById(R.id.tab_layout), name));
        assertEquals(1, title.getLineCount());
        assertEquals(0, title.getLayout().getEllipsisCount(0));
        Screens.tap((View) title.getParent());
        // the pager scrolls to the page while the screen is drawn (Robolectric draws no frames of its own)
        ViewPager pager = activity.findViewById(R.id.pager);
        View decor = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        await(() -> {
            decor.draw(new Canvas(frame));
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
    }

    private static int pageOf(ViewPager pager, String title) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                return i;
            }
        }
        throw new AssertionError("no tab " + title);
    }
}
