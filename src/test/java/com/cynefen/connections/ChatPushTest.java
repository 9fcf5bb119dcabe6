package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.api.im.net.RetrofitImApi;
import com.cynefen.mv_.model.database.ConversationStore;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.mv_.model.dto.im.PushMessageApiVO;
import com.cynefen.mv_.model.dto.im.PushMessageApiVOV6;
import com.cynefen.push.PushMessageHandler;
import com.cynefen.testing.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ConnectionEndpoints;
import standin.Store;

/**
 * A chat another user sends reaches this user through the IM poll (RetrofitImApi, as ImService
 * polls it) and PushMessageHandler, which stores it as the conversation's last chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {

    @Test
    public void aPolledChatIsStoredAsTheConversationsLastChat() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account lucy = TestSession.server().addAccount("lucy.push@example.org", "secret");
        TestSession.signIn("13900000008", "secret");

        postAs(lucy, "/api/connection/conversations/" + TestSession.server().store().findByLogin("13900000008").uid
                + "/chat/text_message.json", "content", "are you coming?");

        PushMessageApiVOV6 poll = new RetrofitImApi().getPushMessages().toBlocking().first();
        assertEquals(200, poll.resultCode);
        assertEquals(1, poll.getMessages().size());
        for (PushMessageApiVO message : poll.getMessages()) {
            PushMessageHandler.getInstance().handlePassThroughMessage(message.getResult());
        }

        ConversationStore conversations = CynefenApplication.getInstance().getLogicHelper().getChatStore();
        Conversation stored = conversations.getConversation(lucy.uid).get();
        assertEquals("are you coming?", stored.getLastChat().getTextMessage().getContent());
        assertEquals(lucy.uid, stored.getLastChat().getUid());
        assertTrue(!stored.isRead());
    }
}
