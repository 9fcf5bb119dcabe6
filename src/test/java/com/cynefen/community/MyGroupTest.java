package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.content.Intent;
import com.cynefen.ui.activity.group.GroupDetailActivity;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.MyGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * My groups (MyGroupActivity, opened from the group top's menu): the groups I joined, and not the others.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGroupTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private JSONObject mine;
    private JSONObject other;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        Store store = TestSession.server().store();
        Store.Account me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        JSONObject category = CommunityEndpoints.addCategory(store, "Sports");
        mine = CommunityEndpoints.addGroup(store, category, "Rowers " + store.newId().substring(18));
        mine.getJSONArray("members").add(me.uid);
        other = CommunityEndpoints.addGroup(store, category, "Divers " + store.newId().substring(18));
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void theJoinedGroupIsListed() throws Exception {
        MyGroupActivity activity = GroupScreens.open(MyGroupActivity.class).get();
        await(() -> find(activity.getWindow().getDecorView(), mine.getString("name")));
        assertNull(find(activity.getWindow().getDecorView(), other.getString("name")));
    }

    /** Recreated (turned), the screen shows its list of groups once, not a second list over it. */
    @Test
    public void aRecreatedScreenShowsOneList() throws Exception {
        org.robolectric.android.controller.ActivityController<MyGroupActivity> controller = GroupScreens.open(MyGroupActivity.class);
        await(() -> find(controller.get().getWindow().getDecorView(), mine.getString("name")));
        MyGroupActivity again = controller.recreate().get();
        await(() -> find(again.getWindow().getDecorView(), mine.getString("name")));
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_container).count());
    }

    /** A group joined on its page (More groups) is listed back on My groups; quit there, it goes. */
    @Test
    public void aGroupJoinedOrQuitOnItsPageIsShownOnReturn() throws Exception {
        MyGroupActivity activity = GroupScreens.open(MyGroupActivity.class).get();
        await(() -> find(activity.getWindow().getDecorView(), mine.getString("name")));
        org.robolectric.android.controller.ActivityController<GroupDetailActivity> page = GroupScreens.open(GroupDetailActivity.class,
                new Intent(activity, GroupDetailActivity.class).putExtra("EXTRA_GID", other.getString("id")));
        View join = page.get().findViewById(R.id.btn_join_group);
        await(() -> find(page.get().getWindow().getDecorView(), other.getString("name")) != null && join.isShown());
        Screens.tap(join);
        await(() -> page.get().findViewById(R.id.iab_post).isShown());
        page.pause().stop().destroy();
        await(() -> find(activity.getWindow().getDecorView(), other.getString("name")));

        // quitting needs another member left in the group
        mine.getJSONArray("members").add(TestSession.server().store().addAccount(CommunityTabTest.newPhone(), "secret").uid);
        GroupDetailActivity again = GroupScreens.open(GroupDetailActivity.class,
                new Intent(activity, GroupDetailActivity.class).putExtra("EXTRA_GID", mine.getString("id"))).get();
        View menu = again.findViewById(R.id.menu);
        await(() -> find(again.getWindow().getDecorView(), mine.getString("name")) != null && menu.isShown());
        Screens.tap(menu);
        java.lang.reflect.Field field = GroupDetailActivity.class.getDeclaredField("menuPopup");
        field.setAccessible(true);
        android.widget.ListView rows = await(((android.support.v7.widget.ListPopupWindow) field.get(again))::getListView);
        Screens.tap(await(() -> rows.getChildCount() > 0 ? rows.getChildAt(0) : null));
        await(() -> find(activity.getWindow().getDecorView(), mine.getString("name")) == null);
    }

    @Test
    public void withoutGroupsTheEmptyTextShows() throws Exception {
        TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        MyGroupActivity activity = GroupScreens.open(MyGroupActivity.class).get();
        String empty = activity.getString(R.string.text_my_group_noting);
        await(() -> find(activity.getWindow().getDecorView(), empty));
    }

    @Test
    public void tappingAJoinedGroupOpensIt() throws Exception {
        MyGroupActivity activity = GroupScreens.open(MyGroupActivity.class).get();
        View row = await(() -> find(activity.getWindow().getDecorView(), mine.getString("name")));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row.findViewById(R.id.ll_item_my_group));
        Intent opened = Screens.awaitStarted(activity);
        assertEquals(GroupDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(mine.getString("id"), opened.getStringExtra("EXTRA_GID"));
    }
}
