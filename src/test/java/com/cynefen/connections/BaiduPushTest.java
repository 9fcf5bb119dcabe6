package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.support.design.widget.TabLayout;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.dto.Contact;
import com.cynefen.logic.LogicHelper;
import com.cynefen.push.BaiduPushMessageReceiver;
import com.cynefen.push.BaiduPushServiceUtils;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.fragment.connection.ConnectionFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

import standin.Store;

/**
 * The Baidu push receiver of the older layer, in the program's process (whose Application is also the older
 * one): a bound channel is kept and an unbind forgets it; a pushed chat for the signed-in user is stored as an
 * unread contact, raises the unread chat count and is shown as a notification that counts it unread; a pushed
 * follow's notification opens the main screen on its Connections tab.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduPushTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void closeScreens() {
        ConnectionsTesting.closeAll();
    }

    @Test
    public void aBoundChannelIsKeptUntilUnbound() {
        Application app = RuntimeEnvironment.getApplication();
        BaiduPushMessageReceiver receiver = new BaiduPushMessageReceiver();

        receiver.onBind(app, 0, "app-1", "baidu-user-7", "channel-7", "request-1");
        assertTrue(BaiduPushServiceUtils.isBindPushService(app));
        assertEquals("baidu-user-7", BaiduPushServiceUtils.getBindUid(app));

        receiver.onUnbind(app, 0, "request-2");
        assertFalse(BaiduPushServiceUtils.isBindPushService(app));
    }

    @Test
    public void aPushedChatIsStoredAsAnUnreadContactAndShown() throws Exception {
        Store.Account me = TestSession.server().addAccount("baidu.reader@example.org", "secret");
        LogicHelper logic = CyneFenApplication.getInstance().getLogicHelper();
        // the older sign-in: its user row and the token it signs with
        logic.getUserLogic().updateAccount(me.uid, "baidu.reader@example.org", null, me.token);
        long unreadBefore = MessageCountRetriever.getInstance().getUnreadChatCount();
        // the user has no unread system message (the counts are the process's, kept from earlier tests)
        MessageCountRetriever.getInstance().setUnreadSystemMessageCount(0);
        userIsInAnotherApp();

        JSONObject chat = new JSONObject().put("id", "chat-1").put("sender_id", "zhang-1").put("receiver_id", me.uid)
                .put("maker", 10).put("maker_args", new JSONObject().put("10", "are you free tonight?"))
                .put("created_at", 1000L);
        JSONObject push = new JSONObject().put("uid", me.uid).put("type", 1).put("content", chat)
                .put("contact", new JSONObject().put("contactId", "zhang-1").put("contactName", "Zhang").put("contactType", 1)
                        .put("socialProfile", new JSONObject().put("uid", "zhang-1").put("name", "Zhang")));
        new BaiduPushMessageReceiver().onMessage(RuntimeEnvironment.getApplication(), push.toString(), null);

        Contact stored = logic.getContactLogic().findContact("zhang-1");
        assertTrue(stored.hasUnread());
        assertEquals(unreadBefore + 1, MessageCountRetriever.getInstance().getUnreadChatCount());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = await(() -> Shadows.shadowOf(notifications).getAllNotifications().isEmpty()
                ? null : Shadows.shadowOf(notifications).getAllNotifications().get(0));
        assertEquals("Zhang", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("1 unread messages", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_INFO_TEXT)));
    }

    @Test
    public void aPushedFollowOpensTheConnectionsTab() throws Exception {
        Store.Account me = TestSession.signIn("baidu.followed@example.org", "secret");
        CyneFenApplication.getInstance().getLogicHelper().getUserLogic().updateAccount(me.uid, "baidu.followed@example.org", null, me.token);
        userIsInAnotherApp();
        JSONObject follow = new JSONObject().put("id", "follow-1").put("makerCode", 110).put("isRead", false).put("updateAt", 1000L)
                .put("content", new JSONObject().put("title", "").put("socialInfo", new JSONObject()
                        .put("socialNick", "Zhao").put("socialId", "zhao-1").put("socialProfile", new JSONObject())));
        new BaiduPushMessageReceiver().onMessage(RuntimeEnvironment.getApplication(),
                new JSONObject().put("uid", me.uid).put("type", 2).put("content", follow).toString(), null);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = await(() -> Shadows.shadowOf(notifications).getAllNotifications().isEmpty()
                ? null : Shadows.shadowOf(notifications).getAllNotifications().get(0));
        MainActivity main = ConnectionsTesting.start(MainActivity.class, Shadows.shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tl_main_tabs)).getSelectedTabPosition());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ConnectionFragment && f.isVisible()));
    }

    /** The device: the user is in another app (the launcher's task on top) when the push comes. */
    private static void userIsInAnotherApp() {
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(launcher));
    }
}
