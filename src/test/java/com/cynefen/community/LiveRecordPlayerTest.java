package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static com.cynefen.testing.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.live.LiveRecordPlayerActivity;
import com.cynefen.ui.activity.live.LiveRecordsActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.pili.pldroid.player.PLMediaPlayer;



import standin.CommunityEndpoints;
import standin.LiveEndpoints;
import standin.Store;

/**
 * Playback of a past session's record (LiveRecordPlayerActivity, opened from the live's records):
 * the picked record's replay is prepared and plays, and its list of the live's records plays the one picked there;
 * closed, the player stops updating its progress.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRecordPlayerTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private JSONObject live;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        TestSession.server().install(new LiveEndpoints());
        Store store = TestSession.server().store();
        Store.Account me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        live = CommunityEndpoints.addLive(store, "CV clinic " + store.newId().substring(16));
        live.getJSONArray("members").add(me.uid);
        long hour = 3_600_000L;
        LiveEndpoints.addRecord(live, "First session", System.currentTimeMillis() - 50 * hour, System.currentTimeMillis() - 49 * hour);
        LiveEndpoints.addRecord(live, "Second session", System.currentTimeMillis() - 2 * hour, System.currentTimeMillis() - hour);
    }

    /** Opens the live's records, taps the named record's row and returns the player's intent that it starts. */
    private Intent tapRecord(ActivityController<LiveRecordsActivity> controller, String title) throws Exception {
        LiveRecordsActivity activity = controller.get();
        TextView name = await(() -> find(activity.getWindow().getDecorView(), title));
        // the row's own click listener is on the row view, the RecyclerView's child
        View row = name;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        return awaitStarted(activity);
    }

    private ActivityController<LiveRecordsActivity> openRecords() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRecordsActivity.class)
                .putExtra(LiveRecordsActivity.EXTRA_LIVE_ID, live.getString("liveId"));
        return Robolectric.buildActivity(LiveRecordsActivity.class, intent).setup();
    }

    @Test
    public void closedWhileTheRecordLoadsThePlayerStopsUpdatingItsProgress() throws Exception {
        ActivityController<LiveRecordsActivity> controller = openRecords();
        Intent started = tapRecord(controller, "First session");

        // the player opens and is closed again before its record is ready to play
        ActivityController<LiveRecordPlayerActivity> player = Robolectric.buildActivity(LiveRecordPlayerActivity.class, started)
                .create().start().postCreate(null).resume();
        player.pause().stop().destroy();
        controller.pause().stop().destroy();

        java.lang.reflect.Field handler = LiveRecordPlayerActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        java.lang.reflect.Field progress = LiveRecordPlayerActivity.class.getDeclaredField("progressRunnable");
        progress.setAccessible(true);
        assertFalse("the closed player still updates its progress every 50 ms",
                ((android.os.Handler) handler.get(player.get())).hasCallbacks((Runnable) progress.get(player.get())));
    }

    @Test
    public void thePickedRecordPlays() throws Exception {
        ActivityController<LiveRecordsActivity> controller = openRecords();
        Intent started = tapRecord(controller, "Second session");
        assertEquals(LiveRecordPlayerActivity.class.getName(), started.getComponent().getClassName());

        // the player plays the record's replay (the PLDroidPlayer stand-in prepares it)
        ActivityController<LiveRecordPlayerActivity> player = Robolectric.buildActivity(LiveRecordPlayerActivity.class, started).setup();
        try {
            assertEquals("Second session", player.get().getTitle().toString());
            // the toolbar shows the record's title and the menu item that lists the live's recordings
            android.support.v7.widget.Toolbar bar = player.get().findViewById(com.cynefen.R.id.toolbar);
            assertEquals("Second session", bar.getTitle().toString());
            android.view.MenuItem list = await(() -> bar.getMenu().findItem(com.cynefen.R.id.menu_player_list));
            assertEquals("Live recordings", list.getTitle().toString());
            java.lang.reflect.Field field = LiveRecordPlayerActivity.class.getDeclaredField("player");
            field.setAccessible(true);
            PLMediaPlayer media = (PLMediaPlayer) field.get(player.get());
            await(media::isPlaying);

            // dragging up on the video turns the sound up and says how loud it is now
            View surface = player.get().findViewById(com.cynefen.R.id.surface_view);
            long at = android.os.SystemClock.uptimeMillis();
            float x = surface.getWidth() / 2f;
            float y = surface.getHeight() / 2f;
            surface.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            surface.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 100, android.view.MotionEvent.ACTION_MOVE, x, y - surface.getHeight() / 4f, 0));
            TextView volume = player.get().findViewById(com.cynefen.R.id.tv_volume);
            assertEquals(View.VISIBLE, volume.getVisibility());
            assertTrue(volume.getText().toString(), volume.getText().toString().matches("Volume: \\d+%"));
            surface.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 150, android.view.MotionEvent.ACTION_UP, x, y - surface.getHeight() / 4f, 0));

            // "Live recordings" lists the live's records; picking one plays it
            bar.getMenu().performIdentifierAction(com.cynefen.R.id.menu_player_list, 0);
            View records = player.get().findViewById(com.cynefen.R.id.rv_records);
            Screens.tap(await(() -> find(records, "First session")));
            assertEquals("First session", player.get().getTitle().toString());
        } finally {
            player.pause().stop().destroy();
            controller.pause().stop().destroy();
        }
    }
}
