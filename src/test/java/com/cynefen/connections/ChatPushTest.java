package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.api.im.net.RetrofitImApi;
import com.cynefen.mv_.model.database.ConversationStore;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.push.MiPushMessageReceiver;
import com.cynefen.service.ImService;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.connection.chat.ChatActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import standin.ConnectionEndpoints;
import standin.Store;

/**
 * A chat another user sends reaches this user through the IM host (ImService polling the stand-in)
 * and PushMessageHandler, which stores it as the conversation's last chat; the same
 * message tapped as a Xiaomi push notification opens the chat with its sender.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {

    @Test
    public void aPolledChatIsStoredAsTheConversationsLastChat() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account lucy = TestSession.server().addAccount("lucy.push@example.org", "secret");
        ConnectionsTesting.signIn("13907000008");

        ServiceController<ImService> im = Robolectric.buildService(ImService.class).create().startCommand(0, 1);
        postAs(lucy, "/api/connection/conversations/" + TestSession.server().store().findByLogin("13907000008").uid
                + "/chat/text_message.json", "content", "are you coming?");

        ConversationStore conversations = CynefenApplication.getInstance().getLogicHelper().getChatStore();
        Conversation stored = await(() -> conversations.getConversation(lucy.uid).orElse(null));
        im.destroy();
        assertEquals("are you coming?", stored.getLastChat().getTextMessage().getContent());
        assertEquals(lucy.uid, stored.getLastChat().getUid());
        assertTrue(!stored.isRead());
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
}
