package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.GroupDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * Quitting a group from its page's menu (GroupDetailActivity): a member leaves it and may join again; the
 * last member is refused (the server's 406) with the page's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupQuitTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account me;
    private JSONObject group;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Singers " + store.newId().substring(16));
        group.getJSONArray("members").add(me.uid);
    }

    /** Opens the group's page and taps Quit in its menu. */
    static ActivityController<GroupDetailActivity> quit(JSONObject group) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("EXTRA_GID", group.getString("id"));
        ActivityController<GroupDetailActivity> controller = GroupScreens.open(GroupDetailActivity.class, intent);
        GroupDetailActivity activity = controller.get();
        await(() -> find(activity.getWindow().getDecorView(), group.getString("name")));
        View menu = activity.findViewById(R.id.menu);
        await(() -> menu.getVisibility() == View.VISIBLE);
        // the page's menu sits in its toolbar
        android.graphics.Rect bar = new android.graphics.Rect();
        android.graphics.Rect at = new android.graphics.Rect();
        activity.findViewById(R.id.toolbar).getGlobalVisibleRect(bar);
        menu.getGlobalVisibleRect(at);
        assertTrue(bar + " holds " + at, bar.contains(at));
        Screens.tap(menu);
        // the page's own popup (a support ListPopupWindow, which Robolectric does not track)
        java.lang.reflect.Field field = GroupDetailActivity.class.getDeclaredField("menuPopup");
        field.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) field.get(activity);
        ListView rows = await(popup::getListView);
        View quit = await(() -> rows.getChildCount() > 0 ? rows.getChildAt(0) : null);
        Screens.tap(quit);
        return controller;
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void aMemberQuitsTheGroup() throws Exception {
        Store.Account other = store.addAccount(CommunityTabTest.newPhone(), "secret");
        group.getJSONArray("members").add(other.uid);
        ActivityController<GroupDetailActivity> controller = quit(group);
        await(() -> !group.getJSONArray("members").contains(me.uid));
        await(() -> controller.get().findViewById(R.id.btn_join_group).getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
    }

    @Test
    public void theLastMemberCannotQuit() throws Exception {
        ActivityController<GroupDetailActivity> controller = quit(group);
        String refused = controller.get().getString(R.string.text_group_singlepage_quit_last);
        await(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(group.getJSONArray("members").contains(me.uid));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.iab_post).getVisibility());
        controller.pause().stop().destroy();
    }
}
