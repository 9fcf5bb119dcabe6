package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.GroupCommentActivity;
import com.cynefen.ui.activity.group.GroupPostActivity;
import com.cynefen.ui.activity.group.GroupPostEditActivity;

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
 * A comment's own screen (GroupCommentActivity, opened by tapping a comment under a post; the comment it answers
 * shows in a quote box set apart from its text) and replying from it
 * (the reply button opens GroupPostEditActivity with action_reply, headed by the comment's text): the reply is
 * stored quoting the comment; a like there is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCommentTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account me;
    private JSONObject post;
    private JSONObject comment;
    private JSONObject answered;
    private String words;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        Store.Account other = store.addAccount(CommunityTabTest.newPhone(), "secret");
        JSONObject group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Bakers " + store.newId().substring(16));
        group.getJSONArray("members").add(me.uid);
        post = CommunityEndpoints.addPost(store, other, group, "Bread " + store.newId().substring(16), "Sourdough tips?");
        // the comment answers an earlier one, which its screen shows in a quote box
        answered = CommunityEndpoints.addComment(store, other, post, "Keep it warm " + store.newId().substring(16));
        words = "Feed & water the starter " + store.newId().substring(16);
        comment = CommunityEndpoints.addComment(store, other, post, "[quote]" + answered.getString("id") + "[/quote]" + words);
        // a comment with an image is shown by CommentHolder, whose row opens the comment's own screen
        JSONObject image = new JSONObject();
        image.put("id", store.newId());
        image.put("small", "/image/" + image.getString("id"));
        image.put("large", "/image/" + image.getString("id"));
        image.put("raw", "/image/" + image.getString("id"));
        comment.getJSONArray("images").add(image);
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void replyingFromTheCommentScreenQuotesTheComment() throws Exception {
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        ActivityController<GroupPostActivity> reading = GroupScreens.open(GroupPostActivity.class, read);
        GroupPostActivity postScreen = reading.get();
        await(() -> find(postScreen.getWindow().getDecorView(), post.getString("subject")));
        Screens.tap(GroupPostReadTest.rowShowing(postScreen, words));
        Intent open = shadowOf(postScreen).getNextStartedActivity();
        reading.pause().stop().destroy();
        assertEquals(GroupCommentActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<GroupCommentActivity> commentScreen = GroupScreens.open(GroupCommentActivity.class, open);
        TextView body = await(() -> find(commentScreen.get().getWindow().getDecorView(), words));
        // the quote is set apart from the comment's text: grey on a light background
        TextView quote = commentScreen.get().findViewById(R.id.tv_reply_quote);
        assertEquals(answered.getString("content"), quote.getText().toString());
        assertNotNull(((View) quote.getParent()).getBackground());
        assertNotEquals(body.getCurrentTextColor(), quote.getCurrentTextColor());
        // liking the comment reaches the server
        Screens.tap(await(() -> commentScreen.get().findViewById(R.id.tv_like)));
        await(() -> comment.getJSONArray("likers") != null && comment.getJSONArray("likers").contains(me.uid));
        View reply = await(() -> commentScreen.get().findViewById(R.id.tv_comment));
        Screens.tap(reply);
        Intent edit = shadowOf(commentScreen.get()).getNextStartedActivity();
        commentScreen.pause().stop().destroy();
        assertEquals("action_reply", edit.getAction());

        ActivityController<GroupPostEditActivity> editing = GroupScreens.open(GroupPostEditActivity.class, edit);
        // the reply's heading quotes the comment as it reads
        assertTrue(((TextView) editing.get().findViewById(R.id.tv_uneditable_subject)).getText().toString()
                .endsWith("\uff1a" + words));
        String text = "Twice in summer " + store.newId().substring(16);
        ((EditText) editing.get().findViewById(R.id.et_content)).setText(text);
        Screens.tap(editing.get().findViewById(R.id.btn_positive));
        JSONObject stored = await(() -> {
            for (Object value : store.values("group.comments")) {
                if (((JSONObject) value).getString("content").endsWith(text)) {
                    return (JSONObject) value;
                }
            }
            return null;
        });
        await(editing.get()::isFinishing); // its answer's event and toast stay in this test
        editing.pause().stop().destroy();
        assertEquals(me.uid, stored.getString("commenterUid"));
        assertEquals("[quote]" + comment.getString("id") + "[/quote]" + text, stored.getString("content"));
    }

    /** A comment liked on its own screen counts one like on the post's page behind it. */
    @Test
    public void aLikeOnTheCommentScreenCountsOnceOnThePost() throws Exception {
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostActivity postScreen = GroupScreens.open(GroupPostActivity.class, read).get();
        Screens.tap(GroupPostReadTest.rowShowing(postScreen, words));
        GroupCommentActivity commentScreen = GroupScreens.open(GroupCommentActivity.class, Screens.awaitStarted(postScreen)).get();
        Screens.tap(await(() -> commentScreen.findViewById(R.id.tv_like)));
        await(() -> comment.getJSONArray("likers") != null && comment.getJSONArray("likers").contains(me.uid));
        // the count moves when the answer reaches the app, after the server has the like
        await(() -> "1".equals(((TextView) GroupPostReadTest.rowShowing(postScreen, words).findViewById(R.id.tv_like)).getText().toString()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("1", ((TextView) GroupPostReadTest.rowShowing(postScreen, words).findViewById(R.id.tv_like)).getText().toString());
    }
}
