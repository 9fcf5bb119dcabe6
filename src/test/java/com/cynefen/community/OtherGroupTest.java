package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.GroupPostActivity;
import com.cynefen.ui.activity.group.OtherGroupActivity;
import com.cynefen.ui.activity.group.OtherGroupPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * Another user's groups (OtherGroupActivity) and posts (OtherGroupPostActivity), opened from their profile with
 * their uid the way ProfilePresenter does: theirs are listed, not mine.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherGroupTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account me;
    private Store.Account other;
    private JSONObject theirs;
    private JSONObject mine;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        other = store.addAccount(CommunityTabTest.newPhone(), "secret");
        JSONObject category = CommunityEndpoints.addCategory(store, "Sports");
        theirs = CommunityEndpoints.addGroup(store, category, "Sailors " + store.newId().substring(18));
        theirs.getJSONArray("members").add(other.uid);
        mine = CommunityEndpoints.addGroup(store, category, "Swimmers " + store.newId().substring(18));
        mine.getJSONArray("members").add(me.uid);
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void theirGroupsAreListed() throws Exception {
        Bundle data = new Bundle();
        data.putCharSequence("com.cynefen.ui.activity.group.OtherGroupActivity.EXTRA_UID", other.uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherGroupActivity.class).putExtras(data);
        ActivityController<OtherGroupActivity> controller = GroupScreens.open(OtherGroupActivity.class, intent);
        OtherGroupActivity activity = controller.get();
        await(() -> find(activity.getWindow().getDecorView(), theirs.getString("name")));
        assertNull(find(activity.getWindow().getDecorView(), mine.getString("name")));
        controller.pause().stop().destroy();
    }

    @Test
    public void theirPostsAreListed() throws Exception {
        JSONObject theirPost = CommunityEndpoints.addPost(store, other, theirs, "Knots " + store.newId().substring(16), "Bowline first");
        JSONObject myPost = CommunityEndpoints.addPost(store, me, mine, "Strokes " + store.newId().substring(16), "Crawl first");
        Bundle data = new Bundle();
        data.putCharSequence("com.cynefen.ui.fragment.group.OtherGroupPostFragment.EXTRA_UID", other.uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherGroupPostActivity.class).putExtras(data);
        ActivityController<OtherGroupPostActivity> controller = GroupScreens.open(OtherGroupPostActivity.class, intent);
        OtherGroupPostActivity activity = controller.get();
        android.view.View row = await(() -> find(activity.getWindow().getDecorView(), theirPost.getString("subject")));
        assertNull(find(activity.getWindow().getDecorView(), myPost.getString("subject")));
        // my comment on the post opened from their list counts on its row on return
        theirs.getJSONArray("members").add(me.uid);
        while (row.findViewById(R.id.tv_comment_count) == null) {
            row = (android.view.View) row.getParent();
        }
        android.view.View shown = row;
        Screens.tap(row);
        GroupPostActivity page = GroupScreens.open(GroupPostActivity.class, Screens.awaitStarted(activity)).get();
        await(() -> find(page.getWindow().getDecorView(), theirPost.getString("subject")));
        MyGroupPostTest.writeComment(page, "A reef knot too");
        await(() -> "1".contentEquals(((android.widget.TextView) shown.findViewById(R.id.tv_comment_count)).getText()));
        controller.pause().stop().destroy();
    }

    @Test
    public void aUserWithoutGroupsShowsTheEmptyText() throws Exception {
        Store.Account loner = store.addAccount(CommunityTabTest.newPhone(), "secret");
        Bundle data = new Bundle();
        data.putCharSequence("com.cynefen.ui.activity.group.OtherGroupActivity.EXTRA_UID", loner.uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherGroupActivity.class).putExtras(data);
        OtherGroupActivity activity = GroupScreens.open(OtherGroupActivity.class, intent).get();
        String empty = activity.getString(R.string.text_my_group_noting);
        await(() -> find(activity.getWindow().getDecorView(), empty));
    }
}
