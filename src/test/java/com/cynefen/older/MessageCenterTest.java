package com.cynefen.older;

import static org.junit.Assert.assertEquals;

import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.activity.message.MessageCenterActivity;
import com.cynefen.dto.Notification;
import com.cynefen.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.OlderEndpoints;
import standin.Store;

/** Message centre: the user's system messages come from the server, are stored, and set the unread count. */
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

        Robolectric.buildActivity(MessageCenterActivity.class).setup();

        List<Notification> stored = Screens.await(() -> {
            List<Notification> list = OlderTesting.logic().getNotificationDBLogic().getNotifications();
            return list.size() == 2 ? list : null;
        });
        assertEquals(2, stored.size());
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (Notification notification : stored) {
            ids.add(notification.getId());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(first, second)), ids);
        assertEquals(2L, MessageCountRetriever.getInstance().getUnreadSystemMessageCount());
    }
}
