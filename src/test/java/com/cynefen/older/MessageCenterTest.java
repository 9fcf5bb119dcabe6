package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.activity.message.MessageCenterActivity;
import com.cynefen.activity.mycenter.CenterActivity;

import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.dto.Notification;
import com.cynefen.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
