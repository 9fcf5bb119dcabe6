package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.befriend;
import static com.cynefen.connections.ConnectionsTesting.findText;
import static com.cynefen.connections.ConnectionsTesting.host;
import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.adapter.connection.ConnectionPagerAdapter;
import com.cynefen.service.ImService;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.activity.connection.IncomingFriendshipActivity;
import com.cynefen.testing.Screens;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.career.SearchCareerActivity;
import com.cynefen.ui.activity.connection.MakeFriendsActivity;
import com.cynefen.ui.activity.connection.MaybeKnowActivity;
import com.cynefen.ui.activity.connection.NearbyPeopleActivity;
import com.cynefen.ui.activity.connection.FriendsActivity;
import com.cynefen.ui.activity.connection.chat.ChatActivity;
import com.cynefen.ui.activity.setting.SettingsActivity;
import com.cynefen.ui.fragment.connection.ConnectionFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import standin.ConnectionEndpoints;
import standin.JobEndpoints;
import standin.Store;

/**
 * The connections tab shows my chats on its first page and my friends on its second (each under its letter), and counts
 * unread friend requests on the Contacts tab (the request's notification opens the requests
 * screen); the friends
 * picker (shared from My, a job or a career) lists my friends and opens a chat with the one picked, where
 * the shared career shows with its owner's name and latest experience and university at the end side and opens that career; a shared job's card reads
 * its title, company and city, a shared company's its name and introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTabTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void closeScreens() {
        ConnectionsTesting.closeAll();
    }

    @Test
    public void theTabShowsMyChatsAndThenMyContacts() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account me = ConnectionsTesting.signIn("13907000201");
        Store.Account zheng = TestSession.server().addAccount("zheng@example.org", "secret");
        Store.Account feng = TestSession.server().addAccount("feng@example.org", "secret");
        postAs(zheng, "/api/connection/conversations/" + me.uid + "/chat/text_message.json", "content", "lunch?");
        befriend(feng, me);
        befriend(TestSession.server().addAccount("zhu@example.org", "secret"), me);

        ConnectionFragment tab = host(new ConnectionFragment());
        final View root = tab.getView();
        assertNotNull(await(() -> findText(root, "lunch?")));
        ((ViewPager) root.findViewById(R.id.vp_connection)).setCurrentItem(1);
        View fengRow = await(() -> findText(root, "feng@example.org"));
        // a lower-case name stands under its own letter, not after the last section
        ViewGroup friends = (ViewGroup) await(() -> findText(root, "zhu@example.org")).getParent().getParent();
        int f = 0;
        while (!(friends.getChildAt(f).findViewById(R.id.tv_character) instanceof TextView)
                || !"F".contentEquals(((TextView) friends.getChildAt(f).findViewById(R.id.tv_character)).getText())) {
            f++;
        }
        assertEquals(friends.getChildAt(f + 1), fengRow.getParent());
    }

    @Test
    public void contactsLeadsToAddFriendsMaybeKnowRequestsNearbyAndSearch() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        ConnectionsTesting.signIn("13907000204");
        ConnectionFragment tab = host(new ConnectionFragment());
        final TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.tl_connection);
        Screens.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        final ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.vp_connection);
        final RecyclerView list = (RecyclerView) await(() -> {
            pager.computeScroll(); // the page slides in as the screen draws
            View found = tab.getView().findViewById(R.id.ll_add_friends_container);
            android.graphics.Rect shown = new android.graphics.Rect();
            return found != null && found.getGlobalVisibleRect(shown) && shown.left == 0 ? found.getParent().getParent() : null;
        });
        Object[][] entries = {
                {R.id.ll_add_friends_container, MakeFriendsActivity.class},
                {R.id.ll_maybe_know_container, MaybeKnowActivity.class},
                {R.id.ll_friends_requests_container, IncomingFriendshipActivity.class},
                {R.id.ll_nearby_container, NearbyPeopleActivity.class},
                {R.id.fl_search_friend, SearchCareerActivity.class},
        };
        for (Object[] entry : entries) {
            Screens.tap(list.findViewById((Integer) entry[0]));
            Intent opened = Shadows.shadowOf(tab.getActivity()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void anIncomingRequestIsCountedOnTheContactsTab() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account me = ConnectionsTesting.signIn("13907000203");
        Store.Account qin = TestSession.server().addAccount("qin@example.org", "secret");
        ConnectionFragment tab = host(new ConnectionFragment());
        final TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.tl_connection);
        final long before = SyncManager.getInstance().getUnreadCount(IncomingFriendshipActivity.REQUEST_CODES);

        // the request reaches this user as a push through the IM host
        ConnectionsTesting.usePushHandlerOfThisApplication();
        ConnectionsTesting.startService(ImService.class);
        postAs(qin, "/api/connection/friendships/" + me.uid + "/create.json", "message", "hello", "relation", "colleague");

        assertTrue(await(() -> {
            long unread = SyncManager.getInstance().getUnreadCount(IncomingFriendshipActivity.REQUEST_CODES);
            return unread > before && (ConnectionPagerAdapter.titles[1] + " (" + unread + ")").equals(String.valueOf(tabs.getTabAt(1).getText()));
        }));
        // and is shown as a notification that opens the requests screen
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = await(() -> Shadows.shadowOf(notifications).getNotification(416));
        assertEquals(IncomingFriendshipActivity.class.getName(),
                Shadows.shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A request pushed before the tab is first opened marks the Contacts page's Friend requests row unread. */
    @Test
    public void aRequestPushedBeforeTheTabOpensMarksTheRequestsRow() throws Exception {
        pushedRequest("13907000208", "yan@example.org");

        ConnectionFragment tab = host(new ConnectionFragment());
        Screens.tap(((ViewGroup) ((TabLayout) tab.getView().findViewById(R.id.tl_connection)).getChildAt(0)).getChildAt(1));
        View requests = await(() -> tab.getView().findViewById(R.id.ll_friends_requests_container));
        assertTrue(await(() -> requests.findViewById(R.id.iv_unread_indicator).isShown()));
    }

    /** After Settings → Log out and a login as another user, the Contacts tab counts none of the first user's requests. */
    @Test
    public void theNextUserIsShownNoneOfTheRequestCount() throws Exception {
        pushedRequest("13907000206", "qin.next@example.org");

        SettingsActivity settings = ConnectionsTesting.start(SettingsActivity.class);
        Screens.tap(settings, R.id.si_logout);
        TestSession.signIn("13907000207", "secret");
        ConnectionFragment tab = host(new ConnectionFragment());
        TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.tl_connection);
        assertEquals(ConnectionPagerAdapter.titles[1], String.valueOf(tabs.getTabAt(1).getText()));
    }

    @Test
    public void theFriendsPickerOpensAChatWithTheFriendPicked() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account me = ConnectionsTesting.signIn("13907000202");
        Store.Account chen = TestSession.server().addAccount("chen@example.org", "secret");
        befriend(chen, me);
        postAs(me, "/api/career/section/add.json", "data", "{\"sectionName\":\"experiences\",\"data\":{\"title\":\"Intern at Acme\"}}");
        postAs(me, "/api/career/section/add.json", "data", "{\"sectionName\":\"educations\",\"data\":{\"university\":{\"name\":\"Peking University\"}}}");

        FriendsActivity picker = ConnectionsTesting.start(FriendsActivity.class, new Intent().setAction("action_share_career").putExtra("EXTRA_USER_ID", me.uid));
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycler_view);
        View name = await(() -> findText(list, "chen@example.org"));
        View row = name;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        Intent opened = await(() -> Shadows.shadowOf(picker).getNextStartedActivity());
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(await(() -> sharedCareer(me, chen)));
        // the chat shows the shared career titled with my name and described, as the app's career share text, by my latest experience and university
        ChatActivity chat = ConnectionsTesting.start(ChatActivity.class, opened);
        View title = await(() -> findText(chat.findViewById(R.id.recycler_view), me.name));
        assertTrue(await(() -> shownText(chat.findViewById(R.id.recycler_view), "Experience: Intern at Acme Education: Peking University")));
        // it stands at the end side, as my chats do, and a tap on it opens the career
        View share = (View) title.getParent();
        assertEquals(R.id.rl_message_container, share.getId());
        assertEquals(((View) share.getParent()).getWidth(), share.getRight());
        Screens.tap(share);
        assertEquals(CareerActivity.class.getName(), Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedJobAndCompanyCardsShowTheirTitlesAndDescriptions() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account me = ConnectionsTesting.signIn("13907000205");
        Store.Account wu = TestSession.server().addAccount("wu@example.org", "secret");
        befriend(wu, me);
        JSONObject acme = JobEndpoints.addCompany(TestSession.server().store(), "Acme Robotics", "Tech", "Robots for every home");
        JSONObject job = JobEndpoints.addJob(TestSession.server().store(), acme, "Android engineer", "Beijing", 1, null, "Engineering");

        // I share the job with my friend from its page's friends picker; the friend answers with the company
        FriendsActivity picker = ConnectionsTesting.start(FriendsActivity.class, new Intent().setAction("action_share_job").putExtra("EXTRA_JOB_ID", job.getString("id")));
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.recycler_view);
        View row = await(() -> findText(list, "wu@example.org"));
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent opened = await(() -> Shadows.shadowOf(picker).getNextStartedActivity());
        postAs(wu, "/api/connection/conversations/" + me.uid + "/chat/share_message.json", "shareType", "company", "shareId", acme.getString("id"));

        ChatActivity chat = ConnectionsTesting.start(ChatActivity.class, opened);
        View chats = chat.findViewById(R.id.recycler_view);
        for (String text : new String[]{"Android engineer", "Acme Robotics · Beijing", "Acme Robotics", "Robots for every home"}) {
            assertTrue(text, await(() -> shownText(chats, text)));
        }
    }

    /** True when a shown text view at or below the view reads the text. */
    /** Signs in as myLogin; a new account's friend request then comes to me through the app's push and is counted. */
    private static void pushedRequest(String myLogin, String friendLogin) throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account me = ConnectionsTesting.signIn(myLogin);
        Store.Account friend = TestSession.server().addAccount(friendLogin, "secret");
        ConnectionsTesting.usePushHandlerOfThisApplication();
        ConnectionsTesting.startService(ImService.class);
        final long before = SyncManager.getInstance().getUnreadCount(IncomingFriendshipActivity.REQUEST_CODES);
        postAs(friend, "/api/connection/friendships/" + me.uid + "/create.json", "message", "hello", "relation", "colleague");
        await(() -> SyncManager.getInstance().getUnreadCount(IncomingFriendshipActivity.REQUEST_CODES) > before);
    }

    private static boolean shownText(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return view.isShown() && text.contentEquals(((android.widget.TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shownText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The share chat I sent the friend, as the stand-in stored it. */
    private static Object sharedCareer(Store.Account from, Store.Account to) {
        for (Object value : TestSession.server().store().values("connection.chats")) {
            com.alibaba.fastjson.JSONObject chat = (com.alibaba.fastjson.JSONObject) value;
            if (from.uid.equals(chat.getString("from")) && to.uid.equals(chat.getString("to")) && chat.get("shareMessage") != null) {
                return chat;
            }
        }
        return null;
    }
}
