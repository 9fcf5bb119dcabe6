package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.host;
import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.mv_.model.database.ChatStore;
import com.cynefen.mv_.model.database.DataStoreProvider;
import com.cynefen.mv_.model.dto.connection.conversation.BusinessRecommend;
import com.cynefen.mv_.model.dto.connection.conversation.BusinessRecommends;
import com.cynefen.mv_.model.dto.connection.conversation.Chat;
import com.cynefen.mv_.model.dto.message.SystemMessage;
import com.cynefen.text2.SafeUrlSpan;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.activity.connection.CreateEvaluationsActivity;
import com.cynefen.ui.activity.connection.chat.ChatActivity;
import com.cynefen.ui.fragment.connection.ConversationFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.CareerEndpoints;
import standin.ConnectionEndpoints;
import standin.Store;

/**
 * A conversation opened from the Chat page shows the chats received, and a text sent from the chat
 * screen reaches the other user (the stand-in stores it from me to them) and shows below the chat received, at the
 * end side. A friend's chat opens that friend's profile from its toolbar. Recommendations in a chat show once, each
 * in its place, and open their page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void closeScreens() {
        ConnectionsTesting.closeAll();
    }

    /** The sender's chat to me, opened as the user does from its row in the chat list: the intent the row starts. */
    private static Intent openedFromTheList(Store.Account sender, Store.Account me, String text) throws Exception {
        postAs(sender, "/api/connection/conversations/" + me.uid + "/chat/text_message.json", "content", text);
        ConversationFragment conversations = host(new ConversationFragment());
        final RecyclerView rows = (RecyclerView) conversations.getView().findViewById(R.id.recycler_view);
        Screens.tap(await(() -> rows.getChildCount() == 1 ? rows.getChildAt(0) : null));
        return Shadows.shadowOf(conversations.getActivity()).getNextStartedActivity();
    }

    @Test
    public void aChatOpenedFromTheListShowsItsMessagesAndSendsAReply() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account lucy = TestSession.server().addAccount("lucy@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000041");
        Intent open = openedFromTheList(lucy, me, "see you at 8");

        ChatActivity chat = ConnectionsTesting.start(ChatActivity.class, open);
        final View chats = chat.findViewById(R.id.recycler_view);
        assertNotNull(await(() -> findText(chats, "see you at 8")));

        ((EditText) chat.findViewById(R.id.et_message)).setText("on my way");
        Screens.tap(chat, R.id.btn_send);
        assertNotNull(await(() -> sentText(me, lucy, "on my way")));
    }

    /** A chat's text is drawn in a colour one sees, and a chat the server took shows its time, not Retry. */
    @Test
    public void chatsShowTheirTextAndASentChatShowsAsSent() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account lucy = TestSession.server().addAccount("lucy@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000042");
        ChatActivity chat = ConnectionsTesting.start(ChatActivity.class, openedFromTheList(lucy, me, "the map: http://example.org/map"));
        final View chats = chat.findViewById(R.id.recycler_view);

        TextView received = await(() -> findText(chats, "the map"));
        Spanned text = (Spanned) received.getText();
        for (ForegroundColorSpan colour : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            assertNotEquals(0, Color.alpha(colour.getForegroundColor()));
        }
        assertEquals(1, text.getSpans(0, text.length(), SafeUrlSpan.class).length);

        ((EditText) chat.findViewById(R.id.et_message)).setText("coming now");
        Screens.tap(chat, R.id.btn_send);
        await(() -> sentText(me, lucy, "coming now"));
        View row = await(() -> {
            View sent = rowOf(chats, findText(chats, "coming now"));
            return sent != null && sent.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE ? sent : null;
        });
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_retry).getVisibility());
        // my own chat stands at the end side of its row, with my avatar, which opens my career
        assertEquals(row.getWidth(), row.findViewById(R.id.tv_message).getRight());
        Screens.tap(row.findViewById(R.id.civ_avatar));
        assertEquals(MyCareerActivity.class.getName(), Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A chat sent at once on opening, over a slow network, while the chats load: the loaded chats (stored before it reached
     * the server) take the place of the list's rows, and the chat still shows once, as sent, below them.
     */
    @Test
    public void aChatSentWhileTheChatsLoadStaysShown() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account lucy = TestSession.server().addAccount("lucy@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000044");
        Intent open = openedFromTheList(lucy, me, "are you coming?");
        ConnectionEndpoints.chatLogMillis = 500;
        ConnectionEndpoints.chatSendingMillis = 1500;
        try {
            ChatActivity chat = ConnectionsTesting.start(ChatActivity.class, open);
            ((EditText) chat.findViewById(R.id.et_message)).setText("leaving now");
            Screens.tap(chat, R.id.btn_send);
            final View chats = chat.findViewById(R.id.recycler_view);
            await(() -> {
                View sent = rowOf(chats, findText(chats, "leaving now"));
                return sent != null && sent.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE;
            });
            assertNotNull(findText(chats, "are you coming?"));
            assertEquals(1, count(chats, "leaving now"));
        } finally {
            ConnectionEndpoints.chatLogMillis = 0;
            ConnectionEndpoints.chatSendingMillis = 0;
        }
    }

    /**
     * The chats load, and their reading of the stored chats is held off the main thread (as a busy device may hold it)
     * until a chat sent meanwhile shows as sent: when the loads land, the sent chat still shows, as sent.
     */
    @Test
    public void aChatSentWhileALoadIsHeldStaysShown() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account lucy = TestSession.server().addAccount("lucy@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000045");
        Intent open = openedFromTheList(lucy, me, "are you coming back?");
        DataStoreProvider stores = CynefenApplication.getInstance().getLogicHelper();
        ChatStore stored = stores.getDraftStore();
        AtomicInteger loaded = new AtomicInteger(), reads = new AtomicInteger(), held = new AtomicInteger(), landed = new AtomicInteger();
        CountDownLatch release = new CountDownLatch(1);
        Field field = DataStoreProvider.class.getDeclaredField("chatStore");
        field.setAccessible(true);
        field.set(stores, Proxy.newProxyInstance(ChatStore.class.getClassLoader(), new Class<?>[]{ChatStore.class}, (proxy, method, args) -> {
            Object result = method.invoke(stored, args);
            if (method.getName().equals("insertAll")) {
                loaded.incrementAndGet();
            } else if (method.getName().equals("getChats") && loaded.get() > 0) {
                reads.incrementAndGet();
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    held.incrementAndGet();
                    release.await();
                }
            } else if (method.getName().equals("markAsRead") && release.getCount() == 0) {
                landed.incrementAndGet(); // a load marks the chats read once it has put them in the list
            }
            return result;
        }));
        try {
            ChatActivity chat = ConnectionsTesting.start(ChatActivity.class, open);
            final View chats = chat.findViewById(R.id.recycler_view);
            await(() -> reads.get() == 2); // the chat stored on opening: all chats, and those before it
            ((EditText) chat.findViewById(R.id.et_message)).setText("in ten minutes");
            Screens.tap(chat, R.id.btn_send);
            await(() -> {
                View sent = rowOf(chats, findText(chats, "in ten minutes"));
                return sent != null && sent.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE;
            });
            release.countDown();
            await(() -> landed.get() >= held.get());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View sent = rowOf(chats, findText(chats, "in ten minutes"));
            assertNotNull(sent);
            assertEquals(View.VISIBLE, sent.findViewById(R.id.tv_time).getVisibility());
            assertNotNull(findText(chats, "are you coming back?"));
        } finally {
            release.countDown();
            field.set(stores, stored);
        }
    }

    /**
     * The recommendations of a chat (a single one, a list of picks, job lives) stand each in its own place: the list's
     * picks show once after the chat is redrawn, the lives one below the other, and a recommendation opens its page.
     */
    @Test
    public void recommendationsInAChatShowOnceAndOpenTheirPage() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account lucy = TestSession.server().addAccount("lucy@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000043");
        Intent open = openedFromTheList(lucy, me, "news for you");
        Chat talk = recommendation(lucy, "r1", 13);
        talk.setBusinessRecommend(new BusinessRecommend("A talk on Friday", "Hall 2", "http://example.org/talk", null, null));
        Chat picks = recommendation(lucy, "r2", 15);
        picks.setBusinessRecommends(new BusinessRecommends("This week", Arrays.asList(
                new BusinessRecommend("Pick one", "", "http://example.org/1", null, null),
                new BusinessRecommend("Pick two", "", "http://example.org/2", null, null))));
        Chat lives = recommendation(lucy, "r3", 11);
        lives.setSystemMessage(JSON.parseObject("{\"makerCode\":700,\"content\":{\"comment\":\"Lives\",\"lives\":["
                + "{\"title\":\"Live one\",\"begin\":1},{\"title\":\"Live two\",\"begin\":2}]}}", SystemMessage.class));
        CynefenApplication.getInstance().getLogicHelper().getDraftStore().insertAll(Arrays.asList(talk, picks, lives));

        ChatActivity chat = ConnectionsTesting.start(ChatActivity.class, open);
        final ViewGroup chats = (ViewGroup) chat.findViewById(R.id.recycler_view);
        await(() -> findText(chats, "news for you"));
        ((EditText) chat.findViewById(R.id.et_message)).setText("thanks");
        Screens.tap(chat, R.id.btn_send);
        await(() -> {
            View sent = rowOf(chats, findText(chats, "thanks"));
            return sent != null && sent.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE;
        });
        assertEquals(1, count(chats, "Pick one"));
        View one = findText(chats, "Live one");
        View two = findText(chats, "Live two");
        assertTrue(((View) two.getParent()).getTop() >= ((View) one.getParent()).getBottom());
        ((RecyclerView) chats).scrollToPosition(0);
        Screens.tap(await(() -> rowOf(chats, findText(chats, "A talk on Friday"))).findViewById(R.id.ll_clickable_container));
        assertNotNull(Shadows.shadowOf(chat).getNextStartedActivity());
    }

    /** A chat of the conversation with the user, read, of the type given (its body is set by the caller). */
    private static Chat recommendation(Store.Account from, String id, int type) {
        Chat chat = new Chat(id);
        chat.setConversationId(from.uid);
        chat.setUid(from.uid);
        chat.setType(type);
        chat.setCreatedAt(Long.valueOf(id.substring(1)));
        chat.setRead(true);
        return chat;
    }

    private static int count(View view, String text) {
        int found = view instanceof TextView && ((TextView) view).getText().toString().contains(text) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += count(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The list row that holds the view. */
    private static View rowOf(View list, View view) {
        while (view != null && view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aFriendsCareerPageStartsAChatShowsTagsAndAnEvaluation() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        TestSession.server().install(new CareerEndpoints());
        Store.Account mei = TestSession.server().addAccount("mei@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000042");
        ConnectionsTesting.befriend(mei, me);
        postAs(me, "/api/connection/" + mei.uid + "/tags.json", "tags", "[\"Punctual\"]");

        CareerActivity page = ConnectionsTesting.start(CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", mei.uid));
        View chat = await(() -> {
            View found = page.findViewById(R.id.tv_chat);
            return found != null && found.isShown() ? found : null;
        });
        Screens.tap(chat);
        // the friend's chat offers their profile in its toolbar
        ChatActivity talk = ConnectionsTesting.start(ChatActivity.class, Shadows.shadowOf(page).getNextStartedActivity());
        TextView profile = await(() -> (TextView) talk.findViewById(R.id.menu_profile_user));
        assertEquals(talk.getString(R.string.text_view_profile), profile.getText().toString());
        Screens.tap(profile);
        assertEquals(CareerActivity.class.getName(), Shadows.shadowOf(talk).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(page, R.id.tv_skill_tag);
        assertNotNull(await(() -> shown(findText(page.findViewById(R.id.rv_content), "Punctual"))));
        Screens.tap(page, R.id.tv_evaluations);
        assertEquals(CreateEvaluationsActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static View shown(View view) {
        return view != null && view.isShown() ? view : null;
    }

    private static Object sentText(Store.Account from, Store.Account to, String content) {
        for (Object value : TestSession.server().store().values("connection.chats")) {
            JSONObject chat = (JSONObject) value;
            JSONObject text = chat.getJSONObject("textMessage");
            if (from.uid.equals(chat.getString("from")) && to.uid.equals(chat.getString("to"))
                    && text != null && content.equals(text.getString("content"))) {
                return chat;
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
