package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.ChooseGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * Choosing groups (ChooseGroupActivity): the groups the user has not joined are offered, and the ones ticked are
 * joined with "done".
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseGroupTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store.Account me;
    private JSONObject knitting;
    private JSONObject chess;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        Store store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        JSONObject category = CommunityEndpoints.addCategory(store, "Hobbies");
        knitting = CommunityEndpoints.addGroup(store, category, "Knit");
        chess = CommunityEndpoints.addGroup(store, category, "Chess");
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void theTickedGroupIsJoined() throws Exception {
        ChooseGroupActivity activity = GroupScreens.open(ChooseGroupActivity.class).get();
        TextView name = await(() -> find(activity.getWindow().getDecorView(), "Knit"));
        await(() -> find(activity.getWindow().getDecorView(), "Chess"));

        Screens.tap(((View) name.getParent()).findViewById(R.id.cb_choose));
        View done = activity.findViewById(R.id.btn_finish_choose_blue);
        await(() -> done.getVisibility() == View.VISIBLE);
        Screens.tap(done);

        await(() -> knitting.getJSONArray("members").contains(me.uid));
        await(() -> activity.isFinishing());
        org.junit.Assert.assertFalse(chess.getJSONArray("members").contains(me.uid));
    }
}
