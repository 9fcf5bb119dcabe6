package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.MyGroupPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * My posts (MyGroupPostActivity, the group top menu's "my post"): the posts I wrote, not others' in the same group.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGroupPostTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void myPostsAreListed() throws Exception {
        TestSession.server().install(new CommunityEndpoints());
        Store store = TestSession.server().store();
        Store.Account me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        Store.Account other = store.addAccount(CommunityTabTest.newPhone(), "secret");
        JSONObject group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Potters " + store.newId().substring(16));
        group.getJSONArray("members").add(me.uid);
        JSONObject mine = CommunityEndpoints.addPost(store, me, group, "Glazes " + store.newId().substring(16), "Which glaze?");
        JSONObject theirs = CommunityEndpoints.addPost(store, other, group, "Kilns " + store.newId().substring(16), "Gas or electric?");

        ActivityController<MyGroupPostActivity> controller = GroupScreens.open(MyGroupPostActivity.class);
        MyGroupPostActivity activity = controller.get();
        await(() -> find(activity.getWindow().getDecorView(), mine.getString("subject")));
        assertNotNull(find(activity.getWindow().getDecorView(), "My posts"));
        assertNull(find(activity.getWindow().getDecorView(), theirs.getString("subject")));
        controller.pause().stop().destroy();
    }
}
