package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.live.LiveSlidesActivity;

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
 * The host picks a slide deck to stream (LiveSlidesActivity, started for a result with the live's
 * id; nothing in the program starts it yet): the decks come from the server and the chosen one's
 * id is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSlidesTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private JSONObject live;
    private JSONObject deck;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        TestSession.server().install(new LiveEndpoints());
        Store store = TestSession.server().store();
        Store.Account me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        live = CommunityEndpoints.addLive(store, "My talk " + store.newId());
        live.put("host", me.uid);
        LiveEndpoints.addSlideDeck(live, "Interview basics", "/slides/1.jpg", "/slides/2.jpg");
        deck = LiveEndpoints.addSlideDeck(live, "Salary talks", "/slides/3.jpg");
    }

    @Test
    public void theChosenDeckGoesBackToTheCaller() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSlidesActivity.class)
                .putExtra(LiveSlidesActivity.extraLiveId, live.getString("liveId"));
        ActivityController<LiveSlidesActivity> controller = Robolectric.buildActivity(LiveSlidesActivity.class, intent).setup();
        try {
            LiveSlidesActivity activity = controller.get();
            await(() -> find(activity.getWindow().getDecorView(), "Interview basics"));
            TextView title = await(() -> find(activity.getWindow().getDecorView(), "Salary talks"));
            View row = title;
            while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            Screens.tap(row);

            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(deck.getString("id"), shadowOf(activity).getResultIntent().getStringExtra(LiveSlidesActivity.extraSlideId));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void onlyTheHostGetsTheDecks() throws Exception {
        live.put("host", "another-host");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSlidesActivity.class)
                .putExtra(LiveSlidesActivity.extraLiveId, live.getString("liveId"));
        ActivityController<LiveSlidesActivity> controller = Robolectric.buildActivity(LiveSlidesActivity.class, intent).setup();
        try {
            LiveSlidesActivity activity = controller.get();
            View progress = activity.findViewById(R.id.progress);
            await(() -> progress.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
            assertTrue(find(activity.getWindow().getDecorView(), "Interview basics") == null);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
