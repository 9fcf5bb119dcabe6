package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.host;
import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.service.ImService;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.connection.chat.ChatActivity;
import com.cynefen.ui.fragment.connection.ConversationFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.ConnectionEndpoints;
import standin.Store;

/**
 * The Chat page of the connections tab: a chat another user sends shows as a conversation with
 * its text and an unread badge (a dot); a conversation can be deleted from its long-click menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void closeScreens() {
        ConnectionsTesting.closeAll();
    }

    /** The stand-in server outlives a test: each test signs in as a new user (a login names its first account). */
    private static int signIns;

    private Store.Account me;
    private Store.Account lucy;

    @Before
    public void setUp() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        lucy = TestSession.server().addAccount("lucy@example.org", "secret");
        me = ConnectionsTesting.signIn("1390700007" + (++signIns));
    }

    private static RecyclerView list(ConversationFragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    /** A received chat is listed under its sender's name, with the unread dot. */
    @Test
    public void aReceivedChatIsListedUnread() throws Exception {
        postAs(lucy, "/api/connection/conversations/" + me.uid + "/chat/text_message.json", "content", "see you at 8");

        ConversationFragment fragment = host(new ConversationFragment());
        final RecyclerView list = list(fragment);
        View row = await(() -> list.getChildCount() == 1 ? list.getChildAt(0) : null);
        assertEquals("lucy@example.org", ((TextView) row.findViewById(R.id.tv_primary)).getText().toString());
        assertEquals("see you at 8", ((TextView) row.findViewById(R.id.tv_secondary)).getText().toString());
        // the sender's name heads the message
        assertTrue(row.findViewById(R.id.tv_primary).getBottom() <= row.findViewById(R.id.tv_secondary).getTop());
        ImageView badge = (ImageView) row.findViewById(R.id.iv_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertNotNull(badge.getDrawable());
    }

    /**
     * Signed in, the main screen starts the IM host's service: a chat another user then sends shows in the Chat
     * page, and the next one in the chat opened from there, with nothing fed in by the test.
     */
    @Test
    public void chatsSentAfterLoginReachTheListAndTheOpenChat() throws Exception {
        ConnectionsTesting.usePushHandlerOfThisApplication();
        MainActivity main = ConnectionsTesting.start(MainActivity.class);
        assertTrue(Shadows.shadowOf(main).getAllStartedServices().stream()
                .anyMatch(started -> ImService.class.getName().equals(started.getComponent().getClassName())));
        ConnectionsTesting.startService(ImService.class); // as the system runs the service started

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl_main_tabs);
        Screens.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        View page = main.findViewById(R.id.vp_connection);
        postAs(lucy, "/api/connection/conversations/" + me.uid + "/chat/text_message.json", "content", "are you in?");
        TextView listed = await(() -> ConnectionsTesting.findText(page, "are you in?"));

        View row = listed;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        ChatActivity chat = ConnectionsTesting.start(ChatActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        postAs(lucy, "/api/connection/conversations/" + me.uid + "/chat/text_message.json", "content", "at the gate");
        final View chats = chat.findViewById(R.id.recycler_view);
        await(() -> ConnectionsTesting.findText(chats, "at the gate"));
    }

    @Test
    public void aDeletedConversationLeavesTheList() throws Exception {
        postAs(lucy, "/api/connection/conversations/" + me.uid + "/chat/text_message.json", "content", "hello");

        ConversationFragment fragment = host(new ConversationFragment());
        final RecyclerView list = list(fragment);
        View row = await(() -> list.getChildCount() == 1 ? list.getChildAt(0) : null);

        row.performLongClick();
        ShadowLooper.idleMainLooper();
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        Screens.tapItem(items, 0);
        ShadowLooper.idleMainLooper();

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.empty_view).getVisibility());

        // Still hidden when the list is loaded again: nothing newer came in.
        ConversationFragment again = host(new ConversationFragment());
        ConnectionsTesting.await(() -> again.getView() != null);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, list(again).getAdapter().getItemCount());
    }
}
