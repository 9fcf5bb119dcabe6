package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.host;
import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.api.connection.net.RetrofitFriendRequestApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitIncomingFriendshipApi;
import com.cynefen.mv_.model.dto.connection.IncomingFriendship;
import com.cynefen.mv_.model.dto.connection.IncomingFriendshipApiVO;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.connection.IncomingFriendshipActivity;
import com.cynefen.ui.fragment.connection.FriendsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ConnectionEndpoints;
import standin.Store;

/**
 * Another user's friend request is listed to this user with its message; once accepted, the
 * Contacts page of the connections tab lists that user. A request that was ignored is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    @Test
    public void anAcceptedRequestPutsTheSenderInTheContacts() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account han = TestSession.server().addAccount("han@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000009");
        postAs(han, "/api/connection/friendships/" + me.uid + "/create.json", "message", "we met at the fair", "relation", "colleague");

        List<IncomingFriendship> events = new RetrofitIncomingFriendshipApi().getIncomingFriendship().toBlocking().first().getEvents();
        assertEquals(1, events.size());
        assertEquals("we met at the fair", events.get(0).getRequest().getMessage());
        assertEquals(200, new RetrofitFriendRequestApi().passFriendRequest2(events.get(0).getRequest().getId()).toBlocking().first().resultCode);

        FriendsFragment contacts = host(new FriendsFragment());
        final RecyclerView list = (RecyclerView) contacts.getView().findViewById(R.id.recycler_view);
        TextView shown = await(() -> findText(list, "han@example.org"));
        assertEquals(View.VISIBLE, shown.getVisibility());
    }

    @Test
    public void anIgnoredRequestIsGone() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account li = TestSession.server().addAccount("li@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000010");
        postAs(li, "/api/connection/friendships/" + me.uid + "/create.json", "message", "hi", "relation", "classmate");

        RetrofitIncomingFriendshipApi api = new RetrofitIncomingFriendshipApi();
        IncomingFriendshipApiVO incoming = api.getIncomingFriendship().toBlocking().first();
        api.deleteFriendRequest(incoming.getEvents().get(0).getRequest().getId()).toBlocking().first();

        assertTrue(api.getIncomingFriendship().toBlocking().first().getEvents().isEmpty());
    }

    @Test
    public void aRequestPassedOnTheRequestsScreenMakesUsFriends() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account wu = TestSession.server().addAccount("wu@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000011");
        postAs(wu, "/api/connection/friendships/" + me.uid + "/create.json", "message", "from the alumni day", "relation", "schoolmate");

        IncomingFriendshipActivity screen = Robolectric.buildActivity(IncomingFriendshipActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        View row = await(() -> list.getChildCount() == 1 ? list.getChildAt(0) : null);
        assertEquals("from the alumni day", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        row.findViewById(R.id.btn_pass).performClick();

        assertNotNull(await(() -> ((java.util.Map<?, ?>) TestSession.server().store().area("connection.friends")
                .getOrDefault(me.uid, java.util.Collections.emptyMap())).get(wu.uid)));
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
