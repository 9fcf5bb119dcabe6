package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.GroupDetailActivity;
import com.cynefen.ui.activity.group.GroupPostActivity;
import com.cynefen.ui.activity.group.GroupPostEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * A group's page (GroupDetailActivity, opened with EXTRA_GID the way post rows and group lists open it): its
 * name and posts (with their photos), and joining it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account me;
    private JSONObject group;
    private JSONObject post;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        Store.Account other = store.addAccount(CommunityTabTest.newPhone(), "secret");
        group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Hikers " + store.newId().substring(16));
        post = CommunityEndpoints.addPost(store, other, group, "Trails " + store.newId().substring(16), "Which trail next?");
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void joiningTheGroupAddsMeToItsMembers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("EXTRA_GID", group.getString("id"));
        post.getJSONArray("images").addAll(GroupScreens.photos(store, 4));
        GroupDetailActivity activity = GroupScreens.open(GroupDetailActivity.class, intent).get();
        await(() -> find(activity.getWindow().getDecorView(), group.getString("name")));
        View row = await(() -> find(activity.getWindow().getDecorView(), post.getString("subject")));
        // the post's row shows its photos in the grid
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        GroupScreens.assertPhotos(row, 4);

        View join = activity.findViewById(R.id.btn_join_group);
        assertEquals(View.VISIBLE, join.getVisibility());
        Screens.tap(join);
        await(() -> group.getJSONArray("members").contains(me.uid));
        // the join button gives way to the new-post button
        await(() -> activity.findViewById(R.id.iab_post).getVisibility() == View.VISIBLE);
    }

    /** Joining another group on its page leaves this group's page, still open behind it, offering to join. */
    @Test
    public void joiningAnotherGroupLeavesThisGroupNotJoined() throws Exception {
        GroupDetailActivity mine = GroupScreens.open(GroupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("EXTRA_GID", group.getString("id"))).get();
        await(() -> find(mine.getWindow().getDecorView(), group.getString("name")));
        JSONObject other = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Sport"), "Rowers " + store.newId().substring(16));
        GroupDetailActivity page = GroupScreens.open(GroupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("EXTRA_GID", other.getString("id"))).get();
        await(() -> find(page.getWindow().getDecorView(), other.getString("name")));
        Screens.tap(page, R.id.btn_join_group);
        await(() -> page.findViewById(R.id.iab_post).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_join_group).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.iab_post).getVisibility());
    }

    /** Scrolled past its first page, the group's list reloads on a post written from its page and still pages to its oldest post. */
    @Test
    public void aPostWrittenAfterPagingLeavesTheOlderPostsReachable() throws Exception {
        group.getJSONArray("members").add(me.uid);
        for (int i = 0; i < 26; i++) {
            CommunityEndpoints.addPost(store, me, group, "Peak " + i + " " + store.newId().substring(16), "Up");
        }
        GroupDetailActivity activity = GroupScreens.open(GroupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("EXTRA_GID", group.getString("id"))).get();
        await(() -> find(activity.getWindow().getDecorView(), group.getString("name")));
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the oldest post (the seeded one) comes with the second page
        Callable<TextView> oldest = () -> {
            list.scrollBy(0, -200);
            list.scrollBy(0, 5000);
            return find(list, post.getString("subject"));
        };
        await(oldest);
        Screens.tap(activity, R.id.iab_post);
        GroupPostEditActivity editor = GroupScreens.open(GroupPostEditActivity.class, Screens.awaitStarted(activity)).get();
        String subject = "Summit " + store.newId().substring(16);
        ((EditText) editor.findViewById(R.id.et_editable_subject)).setText(subject);
        ((EditText) editor.findViewById(R.id.et_content)).setText("Made it");
        Screens.tap(editor, R.id.btn_positive);
        await(editor::isFinishing);
        list.scrollToPosition(0);
        await(() -> find(list, subject));
        await(oldest);
    }

    /** The group's only post, deleted on its page, leaves the group page saying it has no posts. */
    @Test
    public void deletingTheOnlyPostLeavesTheGroupEmpty() throws Exception {
        JSONObject mine = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Potters " + store.newId().substring(16));
        mine.getJSONArray("members").add(me.uid);
        JSONObject only = CommunityEndpoints.addPost(store, me, mine, "Clay " + store.newId().substring(16), "Which clay?");
        GroupDetailActivity activity = GroupScreens.open(GroupDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("EXTRA_GID", mine.getString("id"))).get();
        View row = await(() -> find(activity.getWindow().getDecorView(), only.getString("subject")));
        while (row.getId() != R.id.ll_container) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        GroupPostActivity page = GroupScreens.open(GroupPostActivity.class, Screens.awaitStarted(activity)).get();
        GroupPostReadTest.deleteFromMenu(page);
        await(page::isFinishing);
        String empty = activity.getString(R.string.text_group_top_no_result);
        await(() -> find(activity.getWindow().getDecorView(), empty) != null && find(activity.getWindow().getDecorView(), empty).isShown());
    }
}
