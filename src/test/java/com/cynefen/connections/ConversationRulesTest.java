package com.cynefen.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.cynefen.mv_.model.dto.connection.conversation.Chat;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.mv_.model.dto.connection.conversation.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the conversation list rests on: order, unread state, and the hand-over to the chat screen. */
@RunWith(RobolectricTestRunner.class)
public class ConversationRulesTest {

    private static Chat chat(String id, String from, long createdAt, boolean read) {
        Chat chat = new Chat();
        chat.setId(id);
        chat.setUid(from);
        chat.setCreatedAt(createdAt);
        chat.setRead(read);
        chat.setType(10);
        chat.setTextMessage(new TextMessage("text " + id));
        return chat;
    }

    private static Conversation conversation(String with, Chat last) {
        Conversation conversation = new Conversation(with);
        conversation.setLastChat(last);
        return conversation;
    }

    @Test
    public void latestLastChatComesFirst() {
        Conversation old = conversation("a", chat("1", "a", 1000L, true));
        Conversation recent = conversation("b", chat("2", "b", 5000L, true));
        Conversation empty = new Conversation("c");
        List<Conversation> list = new ArrayList<>(Arrays.asList(old, empty, recent));
        Collections.sort(list);
        assertEquals(Arrays.asList(recent, old, empty), list);
    }

    @Test
    public void onlyAnUnreadChatFromTheOtherSideMakesItUnread() {
        assertFalse(conversation("a", chat("1", "a", 1L, false)).isRead());
        assertTrue(conversation("a", chat("1", "a", 1L, true)).isRead());
        // my own last chat is never unread
        assertTrue(conversation("a", chat("1", "me", 1L, false)).isRead());
        assertTrue(new Conversation("a").isRead());
    }

    @Test
    public void theChatScreenGetsTheSameConversation() {
        Conversation.SimpleProfile friend = new Conversation.SimpleProfile();
        friend.setUid("a");
        friend.setName("Lucy");
        Conversation.Target target = new Conversation.Target();
        target.setFriend(friend);
        Conversation sent = conversation("a", chat("1", "a", 7L, false));
        sent.setTarget(target);

        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Conversation received = Conversation.CREATOR.createFromParcel(parcel);

        assertEquals(sent, received);
        assertEquals("Lucy", received.getName());
        assertEquals("text 1", received.getLastChat().getMessage().orElse(""));
        assertEquals(Long.valueOf(7L), received.getLastChat().getCreatedAt());
    }
}
