package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.host;
import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.mv_.model.api.connection.net.RetrofitFriendRequestApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitIncomingFriendshipApi;
import com.cynefen.mv_.model.dto.connection.IncomingFriendship;
import com.cynefen.service.ImService;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.connection.AddRequestActivity;
import com.cynefen.ui.activity.connection.IncomingFriendshipActivity;
import com.cynefen.ui.fragment.connection.FriendsFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.ConnectionEndpoints;
import standin.Store;

/**
 * A request sent from the add-friend screen (opened from the person's career page) reaches the person with its message and relation.
 * Another user's friend request is listed to this user with its message (and, pushed through the IM
 * host, marks the Contacts page unread); once accepted, the Contacts page of the connections tab
 * lists that user; one passed on the requests screen reads as accepted there. A request deleted
 * (ignored) on the requests screen is gone from the server. A request is listed with its relation's name. A
 * friend's relation change reaches me as a push counted with the requests, is listed as a request and, passed, changes the relation.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void closeScreens() {
        ConnectionsTesting.closeAll();
    }

    @Test
    public void anAcceptedRequestPutsTheSenderInTheContacts() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account han = TestSession.server().addAccount("han@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000009");
        postAs(han, "/api/connection/friendships/" + me.uid + "/create.json", "message", "we met at the fair", "relation", "colleague");

        List<IncomingFriendship> events = new RetrofitIncomingFriendshipApi().getIncomingFriendship().toBlocking().first().getEvents();
        assertEquals(1, events.size());
        assertEquals("we met at the fair", events.get(0).getRequest().getMessage());
        assertEquals(200, new RetrofitFriendRequestApi().passFriendRequest(events.get(0).getRequest().getId()).toBlocking().first().resultCode);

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

        // as on the requests screen: a long press on the request offers to delete (ignore) it
        IncomingFriendshipActivity screen = ConnectionsTesting.start(IncomingFriendshipActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        View row = await(() -> list.getChildCount() == 1 ? list.getChildAt(0) : null);
        row.performLongClick();
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        Screens.tapItem(items, 0);

        assertTrue(await(() -> list.getAdapter().getItemCount() == 0));
        assertTrue(new RetrofitIncomingFriendshipApi().getIncomingFriendship().toBlocking().first().getEvents().isEmpty());
    }

    @Test
    public void aRequestPassedOnTheRequestsScreenMakesUsFriends() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account wu = TestSession.server().addAccount("wu@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000011");
        postAs(wu, "/api/connection/friendships/" + me.uid + "/create.json", "message", "from the alumni day", "relation", "4");

        IncomingFriendshipActivity screen = ConnectionsTesting.start(IncomingFriendshipActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        View row = await(() -> list.getChildCount() == 1 ? list.getChildAt(0) : null);
        // the new (unread) request is tinted, unlike a read one
        assertNotEquals(((ColorDrawable) screen.getDrawable(R.drawable.incoming_friendship_item_bg).getCurrent()).getColor(),
                ((ColorDrawable) ((LayerDrawable) row.getBackground()).getDrawable(0).getCurrent()).getColor());
        assertEquals("from the alumni day", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        // the relation by its name in the relations offered (value 4)
        assertEquals(screen.getString(R.string.text_request_becoming_friends, "Schoolmate"),
                ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        Screens.tap(row.findViewById(R.id.btn_pass));
        TextView passed = await(() -> {
            View label = list.getChildAt(0).findViewById(R.id.tv_passed);
            return label.isShown() ? (TextView) label : null;
        });
        assertEquals(screen.getString(R.string.text_request_passed), passed.getText().toString());

        assertNotNull(await(() -> ((java.util.Map<?, ?>) TestSession.server().store().area("connection.friends")
                .getOrDefault(me.uid, java.util.Collections.emptyMap())).get(wu.uid)));
    }

    @Test
    public void aFriendsRelationChangeIsPassedOnTheRequestsScreen() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account xu = TestSession.server().addAccount("xu@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000015");
        ConnectionsTesting.befriend(xu, me);
        ConnectionsTesting.usePushHandlerOfThisApplication();
        ConnectionsTesting.startService(ImService.class);
        // as the friend's page does: the change is a request the other side passes
        postAs(xu, "/api/connection/friend/relation.json", "targetId", me.uid, "relation", "4");
        // it reaches me as a push, counted with the friend requests, whose notification opens the requests screen
        assertTrue(await(() -> SyncManager.getInstance().getUnreadCount(134) == 1));
        Notification shown = await(() -> {
            Notification latest = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(416);
            return latest != null && "Schoolmate".contentEquals(Shadows.shadowOf(latest).getContentText()) ? latest : null;
        });
        assertEquals(IncomingFriendshipActivity.class.getName(),
                Shadows.shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        IncomingFriendshipActivity screen = ConnectionsTesting.start(IncomingFriendshipActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        View row = await(() -> findText(list, screen.getString(R.string.text_request_changing_friend_relation, "Schoolmate")));
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        Screens.tap(row.findViewById(R.id.btn_pass));

        assertTrue(await(() -> "4".equals(((JSONObject) ((java.util.Map<?, ?>) TestSession.server().store().area("connection.friends")
                .get(me.uid)).get(xu.uid)).getString("value"))));
    }

    @Test
    public void anIncomingRequestMarksTheContactsPage() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account zou = TestSession.server().addAccount("zou@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000013");
        FriendsFragment contacts = host(new FriendsFragment());
        final RecyclerView list = (RecyclerView) contacts.getView().findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.iv_unread_indicator) : null);

        ConnectionsTesting.startService(ImService.class);
        postAs(zou, "/api/connection/friendships/" + me.uid + "/create.json", "message", "hello", "relation", "colleague");

        assertTrue(await(() -> list.getChildAt(0).findViewById(R.id.iv_unread_indicator).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aRequestSentFromTheAddScreenReachesThePerson() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account yang = TestSession.server().addAccount("yang@example.org", "secret");
        ConnectionsTesting.signIn("13907000014");

        // opened from their career page's Add as friend bar, which stays open behind it
        CareerActivity page = ConnectionsTesting.start(CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", yang.uid));
        Screens.tap(await(() -> page.findViewById(R.id.fl_add_friend).isShown() ? page.findViewById(R.id.fl_add_friend) : null));
        Intent add = await(() -> {
            Intent started = Shadows.shadowOf(page).getNextStartedActivity();
            return started == null || AddRequestActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        AddRequestActivity screen = ConnectionsTesting.start(AddRequestActivity.class, add);
        // the message starts with my name, which the login stored
        assertEquals(screen.getString(R.string.text_friend_message, "13907000014"),
                ((EditText) screen.findViewById(R.id.edt_message)).getText().toString());
        Screens.tap(screen.findViewById(R.id.drm_relation));
        ListPopupWindow relations = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        View colleague = await(() -> relations.getListView() == null ? null : findText(relations.getListView(), "Colleague"));
        while (!(colleague.getParent() instanceof ListView)) {
            colleague = (View) colleague.getParent();
        }
        Screens.tap(colleague);
        ((EditText) screen.findViewById(R.id.edt_message)).setText("we worked together");
        Screens.tap(screen.findViewById(R.id.submit));

        assertTrue(await(screen::isFinishing));
        // the page tells that the request went out (they are no friends until yang accepts)
        Shadows.shadowOf(page).receiveResult(add, Shadows.shadowOf(screen).getResultCode(), null);
        assertEquals("Friend request sent", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        JSONObject request = ConnectionsTesting.getAs(yang, "/api/connection/friendships/incoming.json")
                .getJSONArray("events").getJSONObject(0).getJSONObject("request");
        assertEquals("we worked together", request.getString("message"));
        assertEquals("2", request.getJSONObject("relation").getString("value"));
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
