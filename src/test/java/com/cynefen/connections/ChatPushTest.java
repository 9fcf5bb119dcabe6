package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.g.version.NotificationHelper;
import com.cynefen.mv_.model.database.ProfileStore;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.portal.PortalActivity;
import com.cynefen.mv_.model.api.im.net.RetrofitImApi;
import com.cynefen.mv_.model.database.ConversationStore;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.push.MiPushMessageReceiver;
import com.cynefen.service.ImService;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.activity.group.GroupBeAtActivity;
import com.cynefen.ui.activity.group.MyGroupPostActivity;
import com.cynefen.ui.activity.connection.chat.ChatActivity;
import com.cynefen.ui.activity.live.LiveActivity;
import com.cynefen.ui.activity.setting.SettingsActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import standin.CommunityEndpoints;
import standin.ConnectionEndpoints;
import standin.LiveEndpoints;
import standin.Store;

/**
 * A chat another user sends reaches this user through the IM host (ImService polling the stand-in)
 * and PushMessageHandler, which stores it as the conversation's last chat; the same
 * message tapped as a Xiaomi push notification opens the chat with its sender. A Xiaomi push
 * registration is bound to the signed-in user on the server, and signing out unbinds it and takes away the user's
 * notifications. Replies in groups come as notifications that open their lists. A session the server no longer takes signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @Before
    public void handlerOfThisApplication() throws Exception {
        ConnectionsTesting.usePushHandlerOfThisApplication();
    }

    @After
    public void closeScreens() {
        ConnectionsTesting.closeAll();
    }

    @Test
    public void aPolledChatIsStoredAsTheConversationsLastChat() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account lucy = TestSession.server().addAccount("lucy.push@example.org", "secret");
        ConnectionsTesting.signIn("13907000008");

        ConnectionsTesting.startService(ImService.class);
        postAs(lucy, "/api/connection/conversations/" + TestSession.server().store().findByLogin("13907000008").uid
                + "/chat/text_message.json", "content", "are you coming?");

        ConversationStore conversations = CynefenApplication.getInstance().getLogicHelper().getChatStore();
        Conversation stored = await(() -> conversations.getConversation(lucy.uid).orElse(null));
        assertEquals("are you coming?", stored.getLastChat().getTextMessage().getContent());
        assertEquals(lucy.uid, stored.getLastChat().getUid());
        assertTrue(!stored.isRead());

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = await(() -> Shadows.shadowOf(notifications).getNotification(9214));
        Intent opens = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(lucy.uid, ((Conversation) opens.getParcelableExtra(ChatActivity.EXTRA_CONVERSATION)).getId());
    }

    @Test
    public void aTappedChatPushOpensTheChatWithItsSender() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account kate = TestSession.server().addAccount("kate.push@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000018");
        postAs(kate, "/api/connection/conversations/" + me.uid + "/chat/text_message.json", "content", "call me");
        String pushed = new RetrofitImApi().getPushMessages().toBlocking().first().getMessages().get(0).getResult();

        new MiPushMessageReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), new MiPushMessage(pushed));

        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        Conversation conversation = opened.getParcelableExtra(ChatActivity.EXTRA_CONVERSATION);
        assertEquals(kate.uid, conversation.getId());
    }

    @Test
    public void aChatNotificationStillOpensItsOwnConversationAfterAnothers() throws Exception {
        PendingIntent lucys = NotificationHelper.createChatPendingIntent(new Conversation("lucy-uid"));
        // a later chat of another conversation leaves this notification opening Lucy's
        NotificationHelper.createChatPendingIntent(new Conversation("kate-uid"));
        Intent opens = Shadows.shadowOf(lucys).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("lucy-uid", ((Conversation) opens.getParcelableExtra(ChatActivity.EXTRA_CONVERSATION)).getId());
    }

    @Test
    public void aMiPushRegistrationIsBoundToTheUser() throws Exception {
        Store.Account me = ConnectionsTesting.signIn("13907000019");

        new MiPushMessageReceiver().onReceiveRegisterResult(RuntimeEnvironment.getApplication(),
                new MiPushCommandMessage("register", Collections.singletonList("mi-reg-19"), 0, null));

        Map<String, Object> bindings = TestSession.server().store().area("push.bindings");
        assertTrue(await(() -> "mi-reg-19".equals(bindings.get(me.uid))));
    }

    @Test
    public void signingOutUnbindsThePushRegistration() throws Exception {
        Store.Account me = ConnectionsTesting.signIn("13907000020");
        new MiPushMessageReceiver().onReceiveRegisterResult(RuntimeEnvironment.getApplication(),
                new MiPushCommandMessage("register", Collections.singletonList("mi-reg-20"), 0, null));
        Map<String, Object> bindings = TestSession.server().store().area("push.bindings");
        await(() -> bindings.containsKey(me.uid));

        CynefenApplication.getInstance().getLogicHelper().getProfileStore().clearProfile();

        assertTrue(await(() -> !bindings.containsKey(me.uid)));
    }

    /**
     * Another's reply to my comment in a group comes as a notification that opens Unread replies, where it is listed;
     * their comments on my post as one (the same, replaced) that opens My posts, where the post counts them unread.
     */
    @Test
    public void repliesInGroupsComeAsNotificationsThatOpenTheirLists() throws Exception {
        TestSession.server().install(new CommunityEndpoints());
        Store store = TestSession.server().store();
        Store.Account olga = TestSession.server().addAccount("olga.push@example.org", "secret");
        olga.name = "Olga";
        Store.Account me = ConnectionsTesting.signIn("13907000023");
        JSONObject group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Walkers");
        JSONObject boots = CommunityEndpoints.addPost(store, olga, group, "Boots", "Which boots?");
        JSONObject maps = CommunityEndpoints.addPost(store, me, group, "Maps", "Paper maps?");
        JSONObject mine = CommunityEndpoints.addComment(store, me, boots, "Leather ones");
        ConnectionsTesting.startService(ImService.class);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        postAs(olga, "/cv/rest/app/group/post/" + boots.getString("pid") + "/comment.json", "content", "[quote]" + mine.getString("id") + "[/quote]Agreed");
        Notification mention = await(() -> Shadows.shadowOf(notifications).getNotification(416));
        assertEquals("Olga", Shadows.shadowOf(mention).getContentTitle());
        GroupBeAtActivity replies = ConnectionsTesting.start(GroupBeAtActivity.class, Shadows.shadowOf(mention.contentIntent).getSavedIntent());
        await(() -> ConnectionsTesting.findText(replies.getWindow().getDecorView(), "Agreed"));

        postAs(olga, "/cv/rest/app/group/post/" + maps.getString("pid") + "/comment.json", "content", "Yes, paper");
        postAs(olga, "/cv/rest/app/group/post/" + maps.getString("pid") + "/comment.json", "content", "Or both");
        await(() -> SyncManager.getInstance().getUnreadCount(125) == 2);
        Notification replied = Shadows.shadowOf(notifications).getNotification(416);
        assertEquals(1, Shadows.shadowOf(notifications).size());
        MyGroupPostActivity posts = ConnectionsTesting.start(MyGroupPostActivity.class, Shadows.shadowOf(replied.contentIntent).getSavedIntent());
        await(() -> ConnectionsTesting.findText(posts.getWindow().getDecorView(), "2 unread comments"));
    }

    /**
     * A live's notifications (a recording shared while the app is in the background, a member's comment) go with the
     * user who logs out: none is left to open that live's room for nobody.
     */
    @Test
    public void loggingOutTakesAwayTheLivesNotifications() throws Exception {
        TestSession.server().install(new LiveEndpoints());
        Store store = TestSession.server().store();
        Store.Account host = TestSession.server().addAccount("host.push@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000022");
        JSONObject live = CommunityEndpoints.addLive(store, "Interview talk");
        live.put("host", host.uid);
        live.getJSONArray("members").add(me.uid);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        ConnectionsTesting.startService(ImService.class);

        LiveEndpoints.shareRecord(store, live, "First session", System.currentTimeMillis() - 7_200_000L, System.currentTimeMillis() - 3_600_000L);
        postAs(host, "/live/api/" + live.getString("liveId") + "/comment/text_message.json", "content", "Slides are up");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification recording = await(() -> Shadows.shadowOf(notifications).getNotification(4683));
        Intent opens = Shadows.shadowOf(recording.contentIntent).getSavedIntent();
        assertEquals(LiveActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(live.getString("liveId"), opens.getStringExtra("extra_live_id"));
        await(() -> Shadows.shadowOf(notifications).getNotification(4666));

        main.resume();
        Screens.tap(ConnectionsTesting.start(SettingsActivity.class), R.id.si_logout);

        assertNull(Shadows.shadowOf(notifications).getNotification(4666));
        assertNull(Shadows.shadowOf(notifications).getNotification(4683));
        main.pause().stop().destroy();
    }

    /**
     * Signed in on another device, the server no longer takes this one's token: the IM poll is answered 403 and the
     * main screen says why, signs out and opens the login.
     */
    @Test
    public void aSessionSignedInElsewhereSignsOutToTheLogin() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        ConnectionsTesting.signIn("13907000021");
        MainActivity main = ConnectionsTesting.start(MainActivity.class);
        ProfileStore profiles = CynefenApplication.getInstance().getLogicHelper().getProfileStore();
        User user = profiles.getUser();
        user.setToken("replaced-by-a-login-elsewhere");
        profiles.saveUser(user);

        ConnectionsTesting.startService(ImService.class);

        Intent opened = await(() -> Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(PortalActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(!profiles.isProfileComplete());
        // other requests refused on the way may toast after it
        assertTrue(ShadowToast.showedToast(main.getString(R.string.text_kick_logged_in)));
    }
}
