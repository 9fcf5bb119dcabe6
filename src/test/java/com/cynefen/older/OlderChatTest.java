package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.cynefen.R;
import com.cynefen.activity.job.MessageCountRetriever;
import com.cynefen.activity.message.chat.ChatActivity;
import com.cynefen.constants.ContactType;
import com.cynefen.dto.Chat;
import com.cynefen.dto.Contact;
import com.cynefen.helper.NotificationHelper;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.titanic.TitanicImageView;
import com.cynefen.ui.activity.job.CompanyDetailActivity;
import com.cynefen.widget.HeaderFooterAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.OlderEndpoints;
import standin.Store;

/**
 * Contact chat: a chat notification opens the chat with that contact; it lists the stored last chat and fetches,
 * stores and lists the older history before it; a reply typed there is sent to the contact, by the Send button or
 * the keyboard's Send key; a reply that cannot go out offers Retry, which sends it, also while older chats load; closing
 * a chat with nothing unread leaves the unread count as it was. A
 * company's chat shows the company's jobs the user applied to and opens the company's page; an applied job's page
 * reads the job's kind, field, degree, workplace, salary and benefits, and one favourited there stays favourited when
 * a later notification opens the chat and the job again.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderChatTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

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
    public void notificationOpensTheChatWithItsHistory() throws Exception {
        Store.Account me = OlderTesting.signIn("chat-reader");
        Store.Account boss = OlderTesting.store().addAccount("chat-boss", "secret1");
        Store.Account other = OlderTesting.store().addAccount("chat-other", "secret1");
        OlderEndpoints.addChat(OlderTesting.store(), boss, me, "hello", 1000L);
        String lastId = OlderEndpoints.addChat(OlderTesting.store(), me, boss, "hi", 2000L);
        OlderEndpoints.addChat(OlderTesting.store(), other, me, "not this chat", 3000L);
        ChatActivity activity = openFromNotification(boss.uid, 0, lastId, me.uid, "hi", 2000L);
        assertEquals(boss.uid, activity.getContactId());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        long until = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            texts.clear();
            for (Chat chat : OlderTesting.logic().getChatLogic().getChats(boss.uid)) {
                texts.add(chat.getMakerArgs());
            }
            if (texts.size() == 2 && list.getAdapter().getItemCount() == 2) {
                break;
            }
            Thread.sleep(25);
        }
        java.util.Collections.sort(texts);
        assertEquals(java.util.Arrays.asList("hello", "hi"), texts);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aReplyReachesTheContactWithNoRetryUnderTheReceivedMessage() throws Exception {
        Store.Account me = OlderTesting.signIn("chat-replier");
        Store.Account boss = OlderTesting.store().addAccount("chat-boss-2", "secret1");
        String receivedId = OlderEndpoints.addChat(OlderTesting.store(), boss, me, "are you free?", 1000L);
        ChatActivity activity = openFromNotification(boss.uid, 0, receivedId, boss.uid, "are you free?", 1000L);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        Screens.await(() -> shownText(list, "are you free?"));

        ((EditText) activity.findViewById(R.id.messageBox)).setText("yes, at 3");
        Screens.tap(activity, R.id.send_message);

        View received = Screens.await(() -> shownText(list, "are you free?"));
        Screens.await(() -> shownText(list, "yes, at 3"));
        JSONObject sent = Screens.await(() -> OlderTesting.store().values("older.chats").stream()
                .map(chat -> (JSONObject) chat)
                .filter(chat -> me.uid.equals(chat.getString("sender_id"))).findFirst().orElse(null));
        assertEquals(boss.uid, sent.getString("receiver_id"));
        assertEquals("yes, at 3", sent.getJSONObject("maker_args").getString("10"));
        View row = received;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertFalse("a Retry button shows under a received message",
                row.findViewById(R.id.conversation_item_retry_button).isShown());

        // the keyboard's Send key sends too
        EditText box = (EditText) activity.findViewById(R.id.messageBox);
        Screens.tap(box);
        box.setText("see you");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.await(() -> OlderTesting.store().values("older.chats").stream()
                .anyMatch(chat -> "see you".equals(((JSONObject) chat).getJSONObject("maker_args").getString("10"))));
    }

    @Test
    public void aFailedSendOffersRetryAndRetrySendsIt() throws Exception {
        Store.Account me = OlderTesting.signIn("chat-offline");
        Store.Account boss = OlderTesting.store().addAccount("chat-boss-3", "secret1");
        for (int i = 0; i < 10; i++) {
            OlderEndpoints.addChat(OlderTesting.store(), boss, me, "older " + i, 100L + i);
        }
        String receivedId = OlderEndpoints.addChat(OlderTesting.store(), boss, me, "still there?", 1000L);
        ChatActivity activity = openFromNotification(boss.uid, 0, receivedId, boss.uid, "still there?", 1000L);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        HeaderFooterAdapter rows = (HeaderFooterAdapter) list.getAdapter();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the history goes out a second after the chat opens
        Screens.await(() -> rows.getWrappedCount() == 11);

        // the connection is gone while the reply goes out: its row offers Retry
        TestSession.server().stop();
        try {
            ((EditText) activity.findViewById(R.id.messageBox)).setText("yes");
            Screens.tap(activity, R.id.send_message);
            list.scrollBy(0, 100_000);
            Screens.await(() -> retryOf(list, "yes"));
        } finally {
            TestSession.server().start(TestSession.PORT);
        }
        // scrolled up to the top, the list loads older chats under a loading row; back down, Retry sends the reply tapped
        list.scrollBy(0, -100_000);
        Screens.await(() -> rows.isHeaderShown());
        list.scrollBy(0, 100_000);
        Screens.tap(Screens.await(() -> retryOf(list, "yes")));
        Screens.await(() -> OlderTesting.store().values("older.chats").stream()
                .anyMatch(chat -> "yes".equals(((JSONObject) chat).getJSONObject("maker_args").getString("10"))));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the older page goes out a second after the scroll
        // there is none; the loading row goes 800 ms (wall clock) after the scroll, by a delay posted to the main looper,
        // whose clock only idling moves
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
            return !rows.isHeaderShown();
        });
    }

    @Test
    public void closingAChatWithNothingUnreadLeavesTheUnreadCountAsItWas() throws Exception {
        Store.Account me = OlderTesting.signIn("chat-counter");
        Store.Account boss = OlderTesting.store().addAccount("chat-boss-4", "secret1");
        Store.Account other = OlderTesting.store().addAccount("chat-other-4", "secret1");
        // another contact's chat waits unread: the count holds that one contact
        Chat waiting = new Chat();
        waiting.setId(OlderEndpoints.addChat(OlderTesting.store(), other, me, "call me", 500L));
        waiting.setContactId(other.uid);
        waiting.setSenderId(other.uid);
        waiting.setMaker(10);
        waiting.setMakerArgs("call me");
        waiting.setCreateAt(500L);
        Contact unread = new Contact();
        unread.setId(other.uid);
        unread.setName("Other");
        unread.setLastChat(waiting);
        unread.setHasUnread(true);
        OlderTesting.logic().getContactLogic().saveContact(unread);
        MessageCountRetriever.getInstance().requestUnreadCount(me.uid, null);
        assertEquals(1L, MessageCountRetriever.getInstance().getUnreadChatCount());

        // the chat with the boss, all read, is opened and closed
        String lastId = OlderEndpoints.addChat(OlderTesting.store(), me, boss, "hi", 1000L);
        openFromNotification(boss.uid, 0, lastId, me.uid, "hi", 1000L);
        Screens.closeAll();

        assertEquals(1L, MessageCountRetriever.getInstance().getUnreadChatCount());
    }

    /** The shown Retry button of the list's row with that text, or null. */
    private static View retryOf(RecyclerView list, String text) {
        View row = shownText(list, text);
        while (row != null && row.getParent() != list) {
            row = (View) row.getParent();
        }
        View button = row == null ? null : row.findViewById(R.id.conversation_item_retry_button);
        return button != null && button.isShown() ? button : null;
    }

    @Test
    public void theCompanyPanelListsTheJobsAppliedTo() throws Exception {
        // signed in through the app's login, which the company page (a screen of the program) signs with too
        Store.Account me = TestSession.signIn("chat-applicant", "secret1");
        String applied = OlderEndpoints.addJob(OlderTesting.store(), "Tester", "bj_bj", "1 Main Street", "Acme", "8000-10000",
                "Bachelor", new String[]{"Free lunch", "Gym"}, new String[]{"2"}, "1");
        OlderEndpoints.addJob(OlderTesting.store(), "Not applied", "sh_sh", "Acme", new String[]{"2"}, "1");
        JSONObject job = (JSONObject) OlderTesting.store().area("older.jobs").get(applied);
        JSONObject application = new JSONObject();
        application.put("jobId", applied);
        OlderTesting.store().area("older.applications").put(me.uid + ">" + applied, application);
        String company = job.getJSONObject("company").getString("id");
        ChatActivity activity = openFromNotification(company, ContactType.COMPANY.getCode(), "0", company, "we got your resume", 1000L);

        Screens.tap(activity, R.id.menu_item_view_company_info);
        View panel = activity.findViewById(R.id.chat_applied_jobs);
        Screens.await(() -> shownText(panel, "Tester"));
        assertEquals(String.format(activity.getString(R.string.apply_times), 1),
                ((TextView) activity.findViewById(R.id.tv_apply_times)).getText().toString());
        // the company row opens the company's page, which lists its jobs
        Screens.tap(activity, R.id.company_info);
        CompanyDetailActivity companyPage = Screens.follow(Screens.awaitStarted(activity), CompanyDetailActivity.class);
        Screens.await(() -> shownText(companyPage.getWindow().getDecorView(), "Acme"));
        for (String text : new String[]{"Tester", "8000-10000", "Not applied"}) {
            Screens.await(() -> shownText(companyPage.getWindow().getDecorView(), text));
        }

        // an applied job opens its page, which recommends the related job
        Screens.tapItem((android.widget.AdapterView<?>) panel, 0);
        com.cynefen.activity.job.JobDetailActivity page = Screens.follow(Screens.awaitStarted(activity),
                com.cynefen.activity.job.JobDetailActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View shown = page.getWindow().getDecorView();
        Screens.await(() -> shownText(shown, "Not applied"));
        // the page and the related row read the job's words, not its codes
        for (String text : new String[]{"Job type: Full time", "Job field: Engineering", "Degree: Bachelor",
                "Workplace: Beijing-1 Main Street", "8000-10000", "Free lunch", "Gym", "Shanghai"}) {
            assertNotNull(text, shownText(shown, text));
        }

        // the job favourited on its page shows favourited (its wave filled, TitanicImageView.STATE_COMPLETE, 3) when a
        // later notification opens the company's chat and its panel again
        Screens.tap((View) page.findViewById(R.id.tiv_like_snap).getParent());
        Screens.await(() -> OlderTesting.logic().getJobLogic().findJob(applied).isFavorite());
        ChatActivity again = openFromNotification(company, ContactType.COMPANY.getCode(), "0", company, "see you Monday", 2000L);
        Screens.tap(again, R.id.menu_item_view_company_info);
        View panelAgain = again.findViewById(R.id.chat_applied_jobs);
        Screens.await(() -> shownText(panelAgain, "Tester"));
        Screens.tapItem((android.widget.AdapterView<?>) panelAgain, 0);
        com.cynefen.activity.job.JobDetailActivity pageAgain = Screens.follow(Screens.awaitStarted(again),
                com.cynefen.activity.job.JobDetailActivity.class);
        assertEquals(3, ((TitanicImageView) pageAgain.findViewById(R.id.tiv_like_snap)).getState());
    }

    /** Stores the contact (of the type) with its last chat and opens the chat from its notification, as a tapped push does. */
    private static ChatActivity openFromNotification(String contactId, int type, String lastId, String senderId, String text, long at) {
        Chat last = new Chat();
        last.setId(lastId);
        last.setContactId(contactId);
        last.setSenderId(senderId);
        last.setMaker(10);
        last.setMakerArgs(text);
        last.setCreateAt(at);
        Contact contact = new Contact();
        contact.setId(contactId);
        contact.setType(type);
        contact.setName("Boss");
        contact.setLastChat(last);
        OlderTesting.logic().getContactLogic().saveContact(contact);
        Intent intent = shadowOf(NotificationHelper.buildChatIntent(contact)).getSavedIntent();
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The shown text view of the list that holds the text, or null. */
    private static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
