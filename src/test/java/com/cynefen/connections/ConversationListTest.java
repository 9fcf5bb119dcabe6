package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.host;
import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.fragment.connection.ConversationFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.ConnectionEndpoints;
import standin.Store;

/**
 * The Chat page of the connections tab: a chat another user sends shows as a conversation with
 * its text and an unread badge; a conversation can be deleted from its long-click menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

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

    @Test
    public void aReceivedChatIsListedUnread() throws Exception {
        postAs(lucy, "/api/connection/conversations/" + me.uid + "/chat/text_message.json", "content", "see you at 8");

        ConversationFragment fragment = host(new ConversationFragment());
        final RecyclerView list = list(fragment);
        View row = await(() -> list.getChildCount() == 1 ? list.getChildAt(0) : null);
        assertEquals("lucy@example.org", ((TextView) row.findViewById(R.id.tv_primary)).getText().toString());
        assertEquals("see you at 8", ((TextView) row.findViewById(R.id.tv_secondary)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_badge).getVisibility());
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
        items.performItemClick(items.getChildAt(0), 0, 0);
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
