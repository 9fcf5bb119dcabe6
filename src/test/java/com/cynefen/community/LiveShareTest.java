package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.live.LiveActivity;
import com.cynefen.ui.activity.live.SimplifiedMyLivesActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CommunityEndpoints;
import standin.JobEndpoints;
import standin.LiveEndpoints;
import standin.StandInServer;
import standin.Store;

/**
 * Sharing a company to one of my lives (SimplifiedMyLivesActivity, as the company page starts it):
 * the lives I joined are listed with their people's count, and the picked one gets the company as a share message.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShareTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private JSONObject live;
    private JSONObject company;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        TestSession.server().install(new LiveEndpoints());
        Store store = TestSession.server().store();
        Store.Account me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        live = CommunityEndpoints.addLive(store, "Where to work " + store.newId());
        live.getJSONArray("members").add(me.uid);
        CommunityEndpoints.addLive(store, "Not joined " + store.newId());
        company = JobEndpoints.addCompany(store, "Acme Robotics", "tech", "Robots");
    }

    @Test
    public void aCompanyIsSharedToThePickedLive() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplifiedMyLivesActivity.class)
                .setAction(SimplifiedMyLivesActivity.shareCompanyAction)
                .putExtra(SimplifiedMyLivesActivity.extraCompanyId, company.getString("id"));
        ActivityController<SimplifiedMyLivesActivity> controller = Robolectric.buildActivity(SimplifiedMyLivesActivity.class, intent).setup();
        try {
            SimplifiedMyLivesActivity activity = controller.get();
            TextView title = await(() -> find(activity.getWindow().getDecorView(), live.getString("title")));
            View row = title;
            while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            // the live's people: me
            assertNotNull(find(row, activity.getString(com.cynefen.R.string.text_x_people, 1)));
            Screens.tap(row);
            Screens.tap((ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

            await(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            JSONArray comments = live.getJSONArray("comments");
            JSONObject shared = comments.getJSONObject(comments.size() - 1).getJSONObject("content").getJSONObject("shareMessage");
            assertEquals("company", shared.getString("type"));
            assertEquals(company.getString("id"), shared.getString("id"));
            assertEquals("Acme Robotics", shared.getString("title"));
            // the live's room it goes on to shows the company's card: its name and introduction
            ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, Screens.awaitStarted(activity)).setup();
            try {
                TextView card = await(() -> find(room.get().getWindow().getDecorView(), "Robots"));
                assertEquals(R.id.tv_description, card.getId());
            } finally {
                room.pause().stop().destroy();
            }
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aCompanyTheServerDoesNotKnowIsNotShared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplifiedMyLivesActivity.class)
                .setAction(SimplifiedMyLivesActivity.shareCompanyAction)
                .putExtra(SimplifiedMyLivesActivity.extraCompanyId, "no-such-company");
        ActivityController<SimplifiedMyLivesActivity> controller = Robolectric.buildActivity(SimplifiedMyLivesActivity.class, intent).setup();
        try {
            SimplifiedMyLivesActivity activity = controller.get();
            TextView title = await(() -> find(activity.getWindow().getDecorView(), live.getString("title")));
            View row = title;
            while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            Screens.tap(row);
            Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(activity.isFinishing());
            assertEquals(null, live.getJSONArray("comments"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void myLivesShowRetryOnlyOnAnErrorAndRetryLoadsThemAgain() throws Exception {
        TestSession.server().route("POST", "/live/api/my/subscription.json", request -> {
            throw new StandInServer.ApiFailure(500, "down");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplifiedMyLivesActivity.class);
        ActivityController<SimplifiedMyLivesActivity> controller = Robolectric.buildActivity(SimplifiedMyLivesActivity.class, intent).setup();
        try {
            SimplifiedMyLivesActivity activity = controller.get();
            View retry = activity.findViewById(R.id.btn_retry);
            await(retry::isShown);
            TestSession.server().install(new LiveEndpoints());
            Screens.tap(retry);
            await(() -> find(activity.getWindow().getDecorView(), live.getString("title")));
            assertFalse(retry.isShown());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
