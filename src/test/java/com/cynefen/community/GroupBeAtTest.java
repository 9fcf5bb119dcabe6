package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.GroupBeAtActivity;
import com.cynefen.ui.activity.group.GroupPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * Replies that mention me (GroupBeAtActivity, the group top menu's "unread reply"): another user's reply to my
 * comment is listed with the quoted comment; tapping it marks it read and opens its post at the reply, where the
 * comments before it can be loaded. With none, the empty text shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBeAtTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account me;
    private Store.Account other;
    private JSONObject post;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        other = store.addAccount(CommunityTabTest.newPhone(), "secret");
        JSONObject group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Climbers " + store.newId().substring(16));
        post = CommunityEndpoints.addPost(store, other, group, "Ropes " + store.newId().substring(16), "Which rope?");
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void aReplyToMyCommentIsListedAndTappingItMarksItRead() throws Exception {
        JSONObject mine = CommunityEndpoints.addComment(store, me, post, "A dry rope " + store.newId().substring(16));
        String text = "Agreed, dry ones last " + store.newId().substring(16);
        JSONObject reply = CommunityEndpoints.addComment(store, other, post, "[quote]" + mine.getString("id") + "[/quote]" + text);
        reply.getJSONArray("images").addAll(GroupScreens.photos(store, 2));

        ActivityController<GroupBeAtActivity> controller = GroupScreens.open(GroupBeAtActivity.class);
        GroupBeAtActivity activity = controller.get();
        View shown = await(() -> find(activity.getWindow().getDecorView(), text));
        // the quote shows the text of my comment it answers, set apart (grey on a light background) from the reply's text
        android.widget.TextView quote = await(() -> find(activity.getWindow().getDecorView(), mine.getString("content")));
        assertNotNull(quote.getBackground());
        org.junit.Assert.assertNotEquals(((android.widget.TextView) shown).getCurrentTextColor(), quote.getCurrentTextColor());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        while (shown.getParent() != list) {
            shown = (View) shown.getParent();
        }
        // the reply's photos show in its row, and below under the post
        GroupScreens.assertPhotos(shown, 2);
        Screens.tap(shown);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupPostActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(post.getString("pid"), open.getStringExtra("extra_post_id"));
        // the post opens at the reply
        assertEquals(reply.getString("id"), open.getStringExtra("extra_start_comment_id"));
        await(() -> {
            Map<String, Object> read = store.area("group.mentions.read");
            return read.get(me.uid) != null && ((JSONObject) read.get(me.uid)).containsKey(reply.getString("id"));
        });
        // the emptied list hides its loading state 200 ms later: let that run before closing
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        controller.pause().stop().destroy();

        // the post shows the reply first; "View earlier comments" above it brings in my comment before it
        GroupPostActivity page = GroupScreens.open(GroupPostActivity.class, open).get();
        RecyclerView comments = page.findViewById(R.id.rv_content);
        View replied = await(() -> find(page.getWindow().getDecorView(), text));
        while (replied.getParent() != comments) {
            replied = (View) replied.getParent();
        }
        GroupScreens.assertPhotos(replied, 2);
        View earlier = await(() -> find(page.getWindow().getDecorView(), page.getString(R.string.text_view_earlier_comment)));
        while (earlier.getParent() != comments) {
            earlier = (View) earlier.getParent();
        }
        Screens.tap(earlier);
        // my comment is listed in its own row too, besides the reply's quote of it
        await(() -> {
            int rows = 0;
            for (int i = 0; i < comments.getChildCount(); i++) {
                rows += find(comments.getChildAt(i), mine.getString("content")) != null ? 1 : 0;
            }
            return rows == 2;
        });
    }

    @Test
    public void withoutRepliesTheEmptyTextShows() throws Exception {
        // my own answer to my comment mentions nobody
        JSONObject mine = CommunityEndpoints.addComment(store, me, post, "Any rope " + store.newId().substring(16));
        String self = "Self reply " + store.newId().substring(16);
        CommunityEndpoints.addComment(store, me, post, "[quote]" + mine.getString("id") + "[/quote]" + self);

        ActivityController<GroupBeAtActivity> controller = GroupScreens.open(GroupBeAtActivity.class);
        GroupBeAtActivity activity = controller.get();
        String empty = activity.getString(R.string.text_be_at_group_no_result);
        await(() -> find(activity.getWindow().getDecorView(), empty));
        // the toolbar, whose own title the screen turns off, says what the screen lists
        assertNotNull(find(activity.findViewById(R.id.toolbar), "Unread replies"));
        assertNull(find(activity.getWindow().getDecorView(), self));
        controller.pause().stop().destroy();
    }
}
