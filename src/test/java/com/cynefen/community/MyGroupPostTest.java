package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.GroupPostActivity;
import com.cynefen.ui.activity.group.GroupPostEditActivity;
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
        assertNull(find(activity.getWindow().getDecorView(), theirs.getString("subject")));
        controller.pause().stop().destroy();
    }

    /** My post deleted from its page's menu (opened from My posts) is no longer listed on return. */
    @Test
    public void myPostDeletedOnItsPageLeavesTheList() throws Exception {
        TestSession.server().install(new CommunityEndpoints());
        Store store = TestSession.server().store();
        Store.Account me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        JSONObject group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Carvers " + store.newId().substring(16));
        JSONObject kept = CommunityEndpoints.addPost(store, me, group, "Knives " + store.newId().substring(16), "Which knife?");
        JSONObject mine = CommunityEndpoints.addPost(store, me, group, "Woods " + store.newId().substring(16), "Lime or oak?");

        MyGroupPostActivity activity = GroupScreens.open(MyGroupPostActivity.class).get();
        View row = await(() -> find(activity.getWindow().getDecorView(), mine.getString("subject")));
        while (row.findViewById(R.id.tv_unreadcomment_count) == null) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        GroupPostActivity page = GroupScreens.open(GroupPostActivity.class, Screens.awaitStarted(activity)).get();
        GroupPostReadTest.deleteFromMenu(page);
        await(page::isFinishing);
        await(() -> find(activity.getWindow().getDecorView(), mine.getString("subject")) == null);
        org.junit.Assert.assertNotNull(find(activity.getWindow().getDecorView(), kept.getString("subject")));
    }

    /** Others' comments on my post that I have not read show on its row, until I open the post; my comment there counts on the row on return. */
    @Test
    public void othersNewCommentsOnMyPostShowUntilIOpenIt() throws Exception {
        TestSession.server().install(new CommunityEndpoints());
        Store store = TestSession.server().store();
        Store.Account me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        Store.Account other = store.addAccount(CommunityTabTest.newPhone(), "secret");
        JSONObject group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Weavers " + store.newId().substring(16));
        group.getJSONArray("members").add(me.uid);
        JSONObject mine = CommunityEndpoints.addPost(store, me, group, "Looms " + store.newId().substring(16), "Which loom?");
        CommunityEndpoints.addComment(store, me, mine, "Mine first");
        CommunityEndpoints.addComment(store, other, mine, "A floor loom");

        MyGroupPostActivity activity = GroupScreens.open(MyGroupPostActivity.class).get();
        View row = await(() -> find(activity.getWindow().getDecorView(), mine.getString("subject")));
        while (row.findViewById(R.id.tv_unreadcomment_count) == null) {
            row = (View) row.getParent();
        }
        View shown = row;
        assertEquals(activity.getString(R.string.text_my_group_post_unreadCommentCount, 1),
                await(() -> shown.findViewById(R.id.tv_unreadcomment_count).isShown()
                        ? ((android.widget.TextView) shown.findViewById(R.id.tv_unreadcomment_count)).getText().toString() : null));
        Screens.tap(row);
        Intent open = Screens.awaitStarted(activity);
        GroupPostActivity page = GroupScreens.open(GroupPostActivity.class, open).get();
        await(() -> find(page.getWindow().getDecorView(), "A floor loom"));
        // my comment there counts on the row on return: 3 comments
        writeComment(page, "A table loom first");
        await(() -> "3".contentEquals(((android.widget.TextView) shown.findViewById(R.id.tv_comment_count)).getText()));

        MyGroupPostActivity again = GroupScreens.open(MyGroupPostActivity.class).get();
        View reread = await(() -> find(again.getWindow().getDecorView(), mine.getString("subject")));
        while (reread.findViewById(R.id.ll_unread_count) == null) {
            reread = (View) reread.getParent();
        }
        assertEquals(View.GONE, reread.findViewById(R.id.ll_unread_count).getVisibility());
    }

    /** Writes a comment from the post's page (its comment button, the editor's send) and waits for the editor to close. */
    static void writeComment(GroupPostActivity page, String text) throws Exception {
        Screens.tap(page, R.id.iab_comment);
        GroupPostEditActivity editor = GroupScreens.open(GroupPostEditActivity.class, Screens.awaitStarted(page)).get();
        ((android.widget.EditText) editor.findViewById(R.id.et_content)).setText(text);
        Screens.tap(editor, R.id.btn_positive);
        await(editor::isFinishing);
    }
}
