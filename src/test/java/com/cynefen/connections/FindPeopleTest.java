package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.befriend;
import static com.cynefen.connections.ConnectionsTesting.findText;
import static com.cynefen.connections.ConnectionsTesting.getAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ListPopupWindow;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.mv_.chat.presenter.ContactsPresenter;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.SearchCareerActivity;
import com.cynefen.ui.activity.career.SearchCareerFilterActivity;
import com.cynefen.ui.activity.connection.AddRequestActivity;
import com.cynefen.ui.activity.connection.MakeFriendsActivity;
import com.cynefen.ui.activity.connection.MaybeKnowActivity;
import com.cynefen.ui.activity.connection.NearbyPeopleActivity;
import com.cynefen.ui.activity.connection.PhoneFriendsActivity;
import com.cynefen.ui.fragment.connection.ReadContactsFailedFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import standin.ConnectionEndpoints;
import standin.StandInServer;
import standin.Store;

/**
 * Finding people: a friend's friend is on the maybe-know list (whose relation menu narrows it), someone who located near me is on
 * the nearby list (a friend there marked as one), a people search by name finds that person with their education (whose Add button asks for
 * friendship; gender and entry year filters narrow it), make friends leads to the phone friends, a phone contact
 * who uses the app is listed as a phone friend with an Add button (a pull reloads the list), and phone friends without
 * the contacts permission shows the page that asks again. A people search is kept as a recent query, offered
 * while typing with a row that clears the kept queries.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void closeScreens() {
        ConnectionsTesting.closeAll();
    }

    @Test
    public void aFriendsFriendIsOnTheMaybeKnowList() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account me = ConnectionsTesting.signIn("13907000101");
        Store.Account zhao = TestSession.server().addAccount("zhao@example.org", "secret");
        Store.Account qian = TestSession.server().addAccount("qian@example.org", "secret");
        befriend(zhao, me);
        befriend(qian, zhao);
        befriend(TestSession.server().addAccount("sun.li@example.org", "secret"), zhao);

        Activity screen = ConnectionsTesting.start(MaybeKnowActivity.class);
        final View people = screen.findViewById(R.id.recycler_view);
        assertNotNull(await(() -> findText(people, "qian@example.org")));
        // the toolbar's menu offers each relation once ("all", then colleague); colleague keeps both of zhao's colleagues
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getClass() == android.widget.LinearLayout.class) {
                Screens.tap(((ViewGroup) toolbar.getChildAt(i)).getChildAt(0));
            }
        }
        java.lang.reflect.Field field = MaybeKnowActivity.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        ListView relations = await(((ListPopupWindow) field.get(screen))::getListView);
        assertEquals(2, relations.getCount());
        Screens.tap(await(() -> relations.getChildAt(1)));
        assertTrue(await(() -> findText(people, "qian@example.org") != null && findText(people, "sun.li@example.org") != null));
    }

    @Test
    public void someoneWhoLocatedNearbyIsOnTheNearbyList() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account me = ConnectionsTesting.signIn("13907000102");
        Store.Account sun = TestSession.server().addAccount("sun@example.org", "secret");
        getAs(sun, "/api/connection/nearby/people.json", "latitude", "39.9050", "longitude", "116.3910");
        Store.Account zhou = TestSession.server().addAccount("zhou@example.org", "secret");
        getAs(zhou, "/api/connection/nearby/people.json", "latitude", "39.9060", "longitude", "116.3910");
        befriend(zhou, me);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locationManager).simulateLocation(here);

        Activity screen = ConnectionsTesting.start(NearbyPeopleActivity.class);
        assertNotNull(await(() -> findText(screen.getWindow().getDecorView(), "sun@example.org")));
        // a friend nearby is marked as one in place of the Add button
        View friend = (View) await(() -> findText(screen.getWindow().getDecorView(), "zhou@example.org")).getParent();
        TextView added = (TextView) friend.findViewById(R.id.tv_added_friend);
        assertTrue(added.isShown() && !friend.findViewById(R.id.btn_add_friend).isShown());
        assertEquals(screen.getString(R.string.text_already_friends), added.getText().toString());
    }

    @Test
    public void aPeopleSearchFindsThePersonByName() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        ConnectionsTesting.signIn("13907000103");
        Store.Account li = TestSession.server().addAccount("li.lei@example.org", "secret");
        ConnectionsTesting.postAs(li, "/api/career/section/add.json", "data",
                "{\"sectionName\":\"educations\",\"data\":{\"university\":{\"name\":\"Peking University\"},\"major\":\"Physics\"}}");

        SearchCareerActivity screen = ConnectionsTesting.start(SearchCareerActivity.class);
        SearchView search = (SearchView) screen.findViewById(R.id.searchView);
        // the field says what it is for
        assertEquals(screen.getString(R.string.text_connection_search_people_hint), String.valueOf(search.getQueryHint()));
        // Robolectric's activity reports a focused view only when told: the search field has focus.
        View field = await(() -> search.findFocus());
        Shadows.shadowOf(screen).setCurrentFocus(field);
        search.setQuery("li.lei", true);
        View found = await(() -> findText(screen.findViewById(R.id.rv_items), "li.lei@example.org"));
        // the row gives the person's education as their career has it
        assertNotNull(findText(screen.findViewById(R.id.rv_items), "Peking University Physics"));
        // the result's Add button sends that person a friend request
        Button add = (Button) ((View) found.getParent()).findViewById(R.id.btn_pass);
        assertEquals(screen.getString(R.string.text_add), add.getText().toString());
        Screens.tap(add);
        assertEquals(AddRequestActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the query is kept in the recent-query provider the search field suggests from
        Uri recent = Uri.parse("content://com.cynefen.provider.SearchCareerSuggestionProvider/search_suggest_query");
        assertTrue(await(() -> {
            try (Cursor suggested = screen.getContentResolver().query(recent, null, null, new String[]{"li."}, null)) {
                while (suggested != null && suggested.moveToNext()) {
                    if ("li.lei".equals(suggested.getString(suggested.getColumnIndex("suggest_intent_query")))) {
                        return true;
                    }
                }
                return false;
            }
        }));
        // typing again offers it, with a last row that clears the kept queries
        search.setQuery("li.", false);
        ListView offered = await(() -> {
            android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && findText(popup.getContentView(), "li.lei") != null
                    ? (ListView) findText(popup.getContentView(), "li.lei").getParent().getParent() : null;
        });
        View clear = offered.getChildAt(offered.getChildCount() - 1);
        assertNotNull(findText(clear, screen.getString(R.string.text_clear_search_history)));
        Screens.tap(clear);
        assertTrue(await(() -> {
            try (Cursor suggested = screen.getContentResolver().query(recent, null, null, new String[]{"li."}, null)) {
                return suggested.getCount() == 0;
            }
        }));
    }

    @Test
    public void withoutTheContactsPermissionPhoneFriendsShowsTheRetryPage() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        ConnectionsTesting.signIn("13907000104");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);

        PhoneFriendsActivity screen = ConnectionsTesting.start(PhoneFriendsActivity.class);
        assertTrue(await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)) instanceof ReadContactsFailedFragment);
    }

    @Test
    public void aPhoneContactWhoUsesTheAppIsListedAsAPhoneFriend() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account me = ConnectionsTesting.signIn("13907000107");
        Store.Account wang = TestSession.server().addAccount("13907000108", "secret");
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        PhoneFriendsActivity screen = ConnectionsTesting.start(PhoneFriendsActivity.class);
        View found = await(() -> findText(screen.getWindow().getDecorView(), "In your phone book: Old Wang"));
        Button add = (Button) ((View) found.getParent()).findViewById(R.id.btn_pass);
        assertEquals(screen.getString(R.string.text_add), add.getText().toString());
        Screens.tap(add);
        assertEquals(AddRequestActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // once we are friends (on his phone), a pull on the list reloads it without him and the spinner stops
        befriend(wang, me);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.fragment_container).findViewById(R.id.swipe_refresh_layout);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        // the spinner's animation, which Robolectric doesn't run, ends by calling the layout's refresh listener
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        assertNotNull(listener.get(swipe));
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(await(() -> !swipe.isRefreshing() && findText(screen.getWindow().getDecorView(), "Old Wang") == null));
    }

    /** After the retry page, a phone book the server fails to match says so on the screen, not a blank page. */
    @Test
    public void aFailedMatchAfterTheRetryPageIsShown() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        TestSession.server().route("POST", "/api/connection/contacts/upload.json", request -> {
            throw new StandInServer.ApiFailure(500, "down");
        });
        ConnectionsTesting.signIn("13907000109");
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        PhoneFriendsActivity screen = ConnectionsTesting.start(PhoneFriendsActivity.class);
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ReadContactsFailedFragment);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Screens.tap(screen.findViewById(R.id.btn_retry));
        TextView hint = screen.findViewById(R.id.tv_tip);
        assertTrue(await(() -> hint.isShown() && hint.getText().toString().contains("匹配失败")));
    }

    /** Pulls the list down as a finger would, from its top to below its middle. */
    private static void pull(View layout) {
        long at = android.os.SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int y = 120; y <= 900; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(at, at + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at + 1000, MotionEvent.ACTION_UP, x, 900, 0));
    }

    /** The device's contacts (the contacts provider): one person with a phone number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(ContactsPresenter.CONTACT_PROJECTION);
            rows.addRow(new Object[]{1L, "Old Wang", 11L, "com.example", "me", 111L,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "13907000108", "13907000108"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void makeFriendsLeadsToThePhoneFriends() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        ConnectionsTesting.signIn("13907000105");

        MakeFriendsActivity screen = ConnectionsTesting.start(MakeFriendsActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        View phone = await(() -> list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.ll_phone_container) : null);
        Screens.tap(phone);

        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(PhoneFriendsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void genderAndEntryYearFiltersNarrowThePeopleSearch() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        ConnectionsTesting.signIn("13907000106");
        TestSession.server().addAccount("ma.he@example.org", "secret").profile.put("gender", "男");
        Store.Account she = TestSession.server().addAccount("ma.she@example.org", "secret");
        Store.Account ling = TestSession.server().addAccount("ma.ling@example.org", "secret");
        she.profile.put("gender", "女");
        ling.profile.put("gender", "女");
        // she entered in the year the filter's year picker opens on (three years back), ma.ling two years before
        Calendar entered = Calendar.getInstance();
        entered.add(Calendar.YEAR, -3);
        ConnectionsTesting.postAs(she, "/api/career/section/add.json", "data",
                "{\"sectionName\":\"educations\",\"data\":{\"startDate\":" + entered.getTimeInMillis() + "}}");
        entered.add(Calendar.YEAR, -2);
        ConnectionsTesting.postAs(ling, "/api/career/section/add.json", "data",
                "{\"sectionName\":\"educations\",\"data\":{\"startDate\":" + entered.getTimeInMillis() + "}}");

        SearchCareerActivity screen = ConnectionsTesting.start(SearchCareerActivity.class);
        SearchView search = (SearchView) screen.findViewById(R.id.searchView);
        View field = await(() -> search.findFocus());
        Shadows.shadowOf(screen).setCurrentFocus(field);
        search.setQuery("ma.", true);
        final View results = screen.findViewById(R.id.rv_items);
        assertNotNull(await(() -> findText(results, "ma.he@example.org")));

        Screens.tap(screen.findViewById(R.id.menu_filter));
        Intent open = Shadows.shadowOf(screen).getNextStartedActivity();
        Activity filter = ConnectionsTesting.start(SearchCareerFilterActivity.class, open);
        Screens.tap(filter.findViewById(R.id.cil_start_time));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Screens.tap(filter.findViewById(R.id.cil_gender));
        ListView genders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        Screens.tapItem(genders, 1);
        Screens.tap(filter.findViewById(R.id.btn_submit));

        assertTrue(await(() -> findText(results, "ma.he@example.org") == null && findText(results, "ma.ling@example.org") == null
                && findText(results, "ma.she@example.org") != null));

        // The reopened filter shows the year and Submit sends it again: the list still holds only her
        Screens.tap(screen.findViewById(R.id.menu_filter));
        Activity again = ConnectionsTesting.start(SearchCareerFilterActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        assertNotNull(findText(again.findViewById(R.id.cil_start_time), Calendar.getInstance().get(Calendar.YEAR) - 3 + "年"));
        Screens.tap(again.findViewById(R.id.btn_submit));
        View progress = screen.findViewById(R.id.progress);
        assertTrue(await(() -> progress.getVisibility() == View.GONE && findText(results, "ma.ling@example.org") == null
                && findText(results, "ma.he@example.org") == null && findText(results, "ma.she@example.org") != null));
    }
}
