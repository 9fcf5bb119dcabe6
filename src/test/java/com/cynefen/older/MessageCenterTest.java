package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.activity.message.MessageCenterActivity;
import com.cynefen.activity.mycenter.CenterActivity;
import com.cynefen.activity.scene.AtSceneActivity;
import com.cynefen.activity.scene.CommentSceneActivity;

import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.dto.Notification;
import com.cynefen.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.OlderEndpoints;
import standin.Store;

/**
 * Message centre: the user's messages come from the server, are stored, set the unread count and are listed, each
 * unread one with its dot; a follow is listed with the follower's name and opens the follower's centre.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Before
    public void startOlderApplication() throws Exception {
        OlderTesting.startOlderApplication();
    }

    @After
    public void releaseDatabaseHelper() {
        Screens.closeAll();
        OlderTesting.releaseDatabaseHelper();
    }

    @Test
    public void listsOnlyTheUsersMessages() throws Exception {
        Store.Account me = OlderTesting.signIn("centre-reader");
        Store.Account other = OlderTesting.store().addAccount("someone-else", "secret1");
        Store store = OlderTesting.store();
        String first = OlderEndpoints.addSystemMessage(store, me, 400, "first");
        String second = OlderEndpoints.addSystemMessage(store, me, 400, "second");
        OlderEndpoints.addSystemMessage(store, other, 400, "not mine");
        // the other user follows me: the backend's follow message names the follower
        String followed = OlderEndpoints.addSystemMessage(store, me, 110, null);
        JSONObject follower = new JSONObject();
        follower.put("socialNick", "Fan Bing");
        follower.put("socialId", other.uid);
        follower.put("socialProfile", new JSONObject());
        JSONObject content = ((JSONObject) store.area("older.messages").get(followed)).getJSONObject("content");
        content.put("title", "");
        content.put("socialInfo", follower);

        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();

        List<Notification> stored = Screens.await(() -> {
            List<Notification> list = OlderTesting.logic().getNotificationDBLogic().getNotifications();
            return list.size() == 3 ? list : null;
        });
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (Notification notification : stored) {
            ids.add(notification.getId());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(first, second, followed)), ids);
        assertEquals(3L, MessageCountRetriever.getInstance().getUnreadSystemMessageCount());

        // each is listed unread, the follow with the follower's name
        RecyclerView list = (RecyclerView) centre.findViewById(R.id.recycler_view);
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); // the list lays out as the screen draws
            return list.getChildCount() >= 3;
        });
        View follow = null;
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            ImageView dot = (ImageView) row.findViewById(R.id.iv_unread);
            assertTrue(dot.isShown());
            assertNotNull(dot.getDrawable());
            if ("Fan Bing".contentEquals(((TextView) row.findViewById(R.id.title_view)).getText())) {
                follow = row;
            }
        }
        assertEquals(centre.getString(R.string.notification_text_social_be_followed),
                ((TextView) follow.findViewById(R.id.tv_content)).getText().toString());
        Screens.tap(follow);
        assertEquals(2L, MessageCountRetriever.getInstance().getUnreadSystemMessageCount());
        assertEquals(CenterActivity.class.getName(), Shadows.shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyOnMySceneOpensTheScene() throws Exception {
        Store.Account me = OlderTesting.signIn("scene-host");
        Store store = OlderTesting.store();
        Store.Account other = store.addAccount("scene-guest", "secret1");
        String pid = OlderEndpoints.addScenePost(store, me, "Open day", null, "Hall 3");
        JSONObject comment = new JSONObject();
        comment.put("cid", store.newId());
        comment.put("pid", pid);
        comment.put("content", "Count me in");
        comment.put("createdAt", System.currentTimeMillis());
        JSONObject by = new JSONObject();
        by.put("uid", other.uid);
        by.put("name", other.name);
        comment.put("poster", by);
        store.area("older.sceneComments").put(comment.getString("cid"), comment);
        ((JSONObject) store.area("older.scenePosts").get(pid)).put("commentCount", 1);
        // the backend's reply message names the replier and the post
        String replied = OlderEndpoints.addSystemMessage(store, me, 120, null);
        JSONObject content = ((JSONObject) store.area("older.messages").get(replied)).getJSONObject("content");
        JSONObject replier = new JSONObject();
        replier.put("socialNick", "scene-guest");
        replier.put("socialId", other.uid);
        replier.put("socialProfile", new JSONObject());
        JSONObject post = new JSONObject();
        post.put("title", "Open day");
        post.put("postId", pid);
        content.put("title", "");
        content.put("socialInfo", replier);
        content.put("postInfo", post);

        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = (RecyclerView) centre.findViewById(R.id.recycler_view);
        View row = Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); // the list lays out as the screen draws
            return list.getChildCount() >= 1 ? list.getChildAt(0) : null;
        });
        assertEquals(centre.getString(R.string.notification_text_scene_be_replied, "Open day"),
                ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        Screens.tap(row);
        final AtSceneActivity scene = Screens.follow(Shadows.shadowOf(centre).getNextStartedActivity(), AtSceneActivity.class);

        TextView subject = (TextView) scene.findViewById(R.id.text_subject);
        Screens.await(() -> "Open day".contentEquals(subject.getText()));
        assertEquals("scene-host", ((TextView) scene.findViewById(R.id.text_posterName)).getText().toString());
        assertEquals("Hall 3", ((TextView) scene.findViewById(R.id.text_address)).getText().toString());
        RecyclerView comments = (RecyclerView) scene.findViewById(R.id.rv_sceneDetail);
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return comments.getChildCount() >= 2 ? comments.getChildAt(0) : null; // a comment and the footer
        });
        assertEquals(scene.getString(R.string.total_comments, 1), ((TextView) scene.findViewById(R.id.text_commentCount)).getText().toString());
        assertTrue(((TextView) scene.findViewById(R.id.text_commentCount)).isShown());
    }

    @Test
    public void aCommentOnMySceneIsListedAsAReply() throws Exception {
        Store store = OlderTesting.store();
        Store.Account host = store.addAccount("reply-host", "secret1");
        String pid = OlderEndpoints.addScenePost(store, host, "Meetup", null, "Cafe");
        OlderTesting.signIn("reply-guest");
        Intent toComment = new Intent(RuntimeEnvironment.getApplication(), CommentSceneActivity.class).putExtra("extra_comment_to_post", pid);
        CommentSceneActivity comment = Robolectric.buildActivity(CommentSceneActivity.class, toComment).setup().get();
        ((EditText) comment.findViewById(R.id.comment_input)).setText("On my way");
        Screens.tap(comment, R.id.submit);
        Screens.await(comment::isFinishing);

        OlderTesting.logic().getUserLogic().updateAccount(host.uid, host.name, null, host.token);
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = (RecyclerView) centre.findViewById(R.id.recycler_view);
        View row = Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); // the list lays out as the screen draws
            return list.getChildCount() >= 1 ? list.getChildAt(0) : null;
        });
        assertEquals("reply-guest", ((TextView) row.findViewById(R.id.title_view)).getText().toString());
        assertEquals(centre.getString(R.string.notification_text_scene_be_replied, "Meetup"),
                ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        Screens.tap(row);
        assertEquals(pid, Shadows.shadowOf(centre).getNextStartedActivity().getStringExtra("post_id"));
    }
}
