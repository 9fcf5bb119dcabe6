package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.live.LiveActivity;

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
 * A comment the server refuses (LiveActivity) stays in the room marked failed with its retry
 * button; retrying sends it again.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCommentRetryTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store.Account me;
    private JSONObject live;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        TestSession.server().install(new LiveEndpoints());
        Store store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        live = CommunityEndpoints.addLive(store, "Resume talk " + store.newId());
        live.put("host", "host-uid");
        live.getJSONArray("members").add(me.uid);
        LiveEndpoints.addComment(live, "host-uid", "The host", "host", "Ask me anything", false);
    }

    @Test
    public void aRefusedCommentCanBeSentAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra(LiveActivity.Companion.getEXTRA_LIVE_ID(), live.getString("liveId"));
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        try {
            LiveActivity activity = controller.get();
            await(() -> find(activity.getWindow().getDecorView(), "Ask me anything"));

            // no longer a member on the server: the comment is refused
            live.getJSONArray("members").remove(me.uid);
            ((EditText) activity.findViewById(R.id.et_message)).setText("Am I heard?");
            Screens.tap(activity.findViewById(R.id.btn_send));
            TextView mine = await(() -> find(activity.getWindow().getDecorView(), "Am I heard?"));
            View row = mine;
            while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            View retry = row.findViewById(R.id.btn_retry);
            await(() -> retry.getVisibility() == View.VISIBLE);
            JSONArray comments = live.getJSONArray("comments");
            assertEquals(1, comments.size());

            live.getJSONArray("members").add(me.uid);
            Screens.tap(retry);
            await(() -> comments.size() == 2);
            assertEquals("Am I heard?", comments.getJSONObject(1).getJSONObject("content").getString("textMessage"));
            await(() -> retry.getVisibility() != View.VISIBLE);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
