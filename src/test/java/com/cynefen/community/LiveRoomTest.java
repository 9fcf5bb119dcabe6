package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.find;
import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.testing.Screens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.live.LiveActivity;
import com.cynefen.ui.activity.live.LiveIntroActivity;

import org.junit.After;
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
 * A live's room (LiveActivity, opened the way the live lists open it): the comments said in it,
 * writing a comment or a question, and a live the user has not joined.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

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
        live = CommunityEndpoints.addLive(store, "Interview talk " + store.newId());
        live.put("host", "host-uid");
        LiveEndpoints.addComment(live, "host-uid", "The host", "host", "Welcome to the talk", false);
    }

    private ActivityController<LiveActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private LiveActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra(LiveActivity.Companion.getEXTRA_LIVE_ID(), live.getString("liveId"));
        controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void aJoinedLiveShowsItsComments() throws Exception {
        live.getJSONArray("members").add(me.uid);
        LiveActivity activity = open();
        await(() -> find(activity.getWindow().getDecorView(), "Welcome to the talk"));
        assertEquals(live.getString("liveId"), activity.getCurrentRoomId());
    }

    @Test
    public void aQuestionIsSentToTheLive() throws Exception {
        live.getJSONArray("members").add(me.uid);
        LiveActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.cb_question)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_message)).setText("How long is the interview?");
        activity.findViewById(R.id.btn_send).performClick();

        JSONArray comments = live.getJSONArray("comments");
        await(() -> comments.size() == 2);
        JSONObject sent = comments.getJSONObject(1);
        assertEquals(me.uid, sent.getJSONObject("account").getString("accountId"));
        assertEquals("How long is the interview?", sent.getJSONObject("content").getString("textMessage"));
        assertTrue(sent.getJSONObject("content").getBooleanValue("isQuestion"));
        // the question box is cleared for the next message
        assertTrue(!((CheckBox) activity.findViewById(R.id.cb_question)).isChecked());
    }

    @Test
    public void aLiveNotJoinedOpensItsIntro() throws Exception {
        LiveActivity activity = open();
        Intent started = awaitStarted(activity);
        assertEquals(LiveIntroActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(live.getString("liveId"), started.getStringExtra(LiveIntroActivity.EXTRA_LIVE_ID));
    }
}
