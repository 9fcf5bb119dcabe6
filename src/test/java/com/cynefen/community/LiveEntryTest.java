package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static com.cynefen.testing.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import android.view.View;

import com.cynefen.CynefenApplication;
import com.cynefen.g.version.NotificationHelper;
import com.cynefen.support.IntentHelper;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.live.LiveActivity;
import com.cynefen.ui.fragment.community.CommunityTopFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.CommunityEndpoints;
import standin.LiveEndpoints;
import standin.Store;

/**
 * A live reached from outside its lists: a link to the live (IntentHelper, as web pages and pushes
 * with urls use it) and a live notification (NotificationHelper, as the push handler builds it)
 * both open its room; the host finds their own live in My lives and enters its room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEntryTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private JSONObject live;
    private Store.Account me;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        TestSession.server().install(new LiveEndpoints());
        Store store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        live = CommunityEndpoints.addLive(store, "Night talk " + store.newId());
        live.getJSONArray("members").add(me.uid);
        LiveEndpoints.addComment(live, "host-uid", "The host", "host", "Good evening", false);
    }

    private void opensTheRoom(Intent intent) throws Exception {
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        try {
            LiveActivity activity = controller.get();
            await(() -> find(activity.getWindow().getDecorView(), "Good evening"));
            assertEquals(live.getString("liveId"), activity.getCurrentRoomId());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theHostOpensTheirLiveFromMyLives() throws Exception {
        live.getJSONArray("members").remove(me.uid);
        live.put("host", me.uid);
        MainActivity main = GroupScreens.open(MainActivity.class,
                IntentHelper.createMainIntent(RuntimeEnvironment.getApplication(), "/allLives")).get();
        ((CommunityTopFragment) CynefenApplication.getInstance().getCommunityTopFragment()).getViewPager().setCurrentItem(1, false);
        Screens.tap((View) await(() -> find(main.getWindow().getDecorView(), live.getString("title"))).getParent());
        opensTheRoom(awaitStarted(main));
        GroupScreens.closeAll();
    }

    @Test
    public void aLinkToTheLiveOpensItsRoom() throws Exception {
        opensTheRoom(IntentHelper.resolveUrlIntent(RuntimeEnvironment.getApplication(),
                "http://live.jobsite.example/" + live.getString("liveId")));
    }

    @Test
    public void aLiveNotificationOpensItsRoom() throws Exception {
        PendingIntent pending = NotificationHelper.createLivePendingIntent(live.getString("liveId"));
        // a later notification of another live (its replay, a comment) leaves this one opening its own room
        NotificationHelper.createLivePendingIntent(CommunityEndpoints.addLive(TestSession.server().store(), "Other talk").getString("liveId"));
        opensTheRoom(shadowOf(pending).getSavedIntent());
    }
}
