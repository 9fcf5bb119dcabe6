package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.activity.mycenter.CenterActivity;
import com.cynefen.adapter.MyCenterPagerAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.cynefen.CyneFenApplication;
import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.testing.Screens;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.widget.carbon.ToolbarMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.OlderEndpoints;
import standin.StandInServer;
import standin.Store;

/**
 * Personal centre: opening someone's centre shows their name from the server and keeps their profile; its Scenes
 * tab lists their scene posts, and following them lists the visitor among their followers; in one's own centre a
 * scene post is deleted from its card.
 */
@RunWith(RobolectricTestRunner.class)
public class CenterTest {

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
    public void showsTheOwnersProfile() throws Exception {
        OlderTesting.signIn("centre-visitor");
        Store.Account owner = OlderTesting.store().addAccount("centre-owner", "secret1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterActivity.class);
        intent.putExtra("extra_owner_uid", owner.uid);
        final CenterActivity activity = Robolectric.buildActivity(CenterActivity.class, intent).setup().get();

        String name = Screens.await(() -> {
            TextView view = (TextView) activity.findViewById(R.id.name);
            return view != null && view.getText().toString().trim().length() > 0 ? view.getText().toString().trim() : null;
        });
        assertEquals("centre-owner", name);
        assertEquals("centre-owner", OlderTesting.logic().getSocialProfileLogic().findSocialProfile(owner.uid).getName());
    }

    @Test
    public void listsTheOwnersScenesAndTheNewFollower() throws Exception {
        Store.Account visitor = OlderTesting.signIn("centre-fan");
        Store store = OlderTesting.store();
        Store.Account owner = store.addAccount("centre-poster", "secret1");
        OlderEndpoints.addScenePost(store, owner, "Career talk", null, "Hall 2");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterActivity.class);
        intent.putExtra("extra_owner_uid", owner.uid);
        final CenterActivity activity = Robolectric.buildActivity(CenterActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        MyCenterPagerAdapter tabs = (MyCenterPagerAdapter) pager.getAdapter();

        // the Scenes tab lists the owner's post
        assertTrue(Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); // the list lays out as the screen draws
            return find(tabs.getCachedFragment(0).getView(), "Career talk");
        }).isShown());

        // the visitor follows the owner from the toolbar, once the owner's profile is there
        Screens.await(() -> ((TextView) activity.findViewById(R.id.name)).getText().length() > 0);
        Screens.tap(find(activity.findViewById(R.id.toolbar), ToolbarMenu.class));
        Screens.await(() -> store.area("older.follows").containsKey(visitor.uid + ">" + owner.uid));

        // the owner's Followers tab lists the visitor
        Screens.tap(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_strip)).getChildAt(0)).getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        TextView fan = Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); // the list lays out as the screen draws
            return find(tabs.getCachedFragment(2).getView(), "centre-fan");
        });
        assertEquals(R.id.item_follow_user_name, fan.getId());
        assertTrue(fan.isShown());
    }

    @Test
    public void deletingMySceneTakesItOffMyScenesTab() throws Exception {
        Store.Account me = OlderTesting.signIn("centre-self");
        Store store = OlderTesting.store();
        String pid = OlderEndpoints.addScenePost(store, me, "Old meetup", null, "Hall 4");
        User user = new User(); // the program's sign-in keeps the user, which names one's own profile
        user.setUid(me.uid);
        user.setName("centre-self");
        user.setToken(me.token);
        CynefenApplication.getInstance().getLogicHelper().getProfileStore().saveUser(user);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterActivity.class);
        intent.putExtra("extra_owner_uid", me.uid);
        final CenterActivity activity = Robolectric.buildActivity(CenterActivity.class, intent).setup().get();
        MyCenterPagerAdapter tabs = (MyCenterPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        View card = awaitSceneCard(tabs, "Old meetup");

        // the card's delete button asks, and OK deletes
        Screens.tap(card.findViewById(R.id.detail_button));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return find(tabs.getCachedFragment(0).getView(), "Old meetup") == null;
        });
        assertNull(store.area("older.scenePosts").get(pid));
    }

    /** The first delete of my scene fails on the server; asked again, the scene is deleted. */
    @Test
    public void aSceneDeleteThatFailedCanBeTriedAgain() throws Exception {
        Store.Account me = OlderTesting.signIn("centre-retry");
        Store store = OlderTesting.store();
        String pid = OlderEndpoints.addScenePost(store, me, "Failed meetup", null, "Hall 5");
        User user = new User();
        user.setUid(me.uid);
        user.setName("centre-retry");
        user.setToken(me.token);
        CynefenApplication.getInstance().getLogicHelper().getProfileStore().saveUser(user);
        TestSession.server().route("DELETE", "/api/scene/{pid}.json", request -> {
            throw new StandInServer.ApiFailure(500, "down", 500);
        });
        RequestQueue queue = CyneFenApplication.getInstance().getRequestQueue();
        boolean[] failed = new boolean[1];
        queue.addRequestFinishedListener(request -> failed[0] |= request.getMethod() == Request.Method.DELETE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterActivity.class);
        intent.putExtra("extra_owner_uid", me.uid);
        final CenterActivity activity = Robolectric.buildActivity(CenterActivity.class, intent).setup().get();
        MyCenterPagerAdapter tabs = (MyCenterPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        View button = awaitSceneCard(tabs, "Failed meetup").findViewById(R.id.detail_button);
        Screens.tap(button);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        Screens.await(() -> failed[0]);

        OlderTesting.store(); // the server deletes again
        Screens.tap(button);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        Screens.await(() -> store.area("older.scenePosts").get(pid) == null);
    }

    @Test
    public void theAvatarOfAUserTheServerDoesNotKnowOpensNoPortrait() throws Exception {
        OlderTesting.signIn("centre-guest");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterActivity.class);
        intent.putExtra("extra_owner_uid", "gone-user"); // no profile here, and the server answers "no such user"
        RequestQueue queue = CyneFenApplication.getInstance().getRequestQueue();
        int before = queue.getSequenceNumber();
        boolean[] answered = new boolean[1];
        queue.addRequestFinishedListener(request -> answered[0] |= request.getSequence() > before
                && request.getUrl().contains("/social/gone-user/profile.json"));
        final CenterActivity activity = Robolectric.buildActivity(CenterActivity.class, intent).setup().get();
        Screens.await(() -> answered[0]);

        Screens.tap(activity, R.id.my_center_header_avatar);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the scene list's card that shows the title, as the list lays out while the screen draws. */
    private static View awaitSceneCard(MyCenterPagerAdapter tabs, String title) throws Exception {
        return Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            View row = find(tabs.getCachedFragment(0).getView().findViewById(R.id.recycler_view), title);
            while (row != null && ((View) row.getParent()).getId() != R.id.recycler_view) {
                row = (View) row.getParent();
            }
            return row;
        });
    }
}
