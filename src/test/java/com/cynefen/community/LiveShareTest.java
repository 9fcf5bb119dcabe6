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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.jobs.JobDetailTest;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.live.LiveActivity;
import com.cynefen.ui.activity.live.SimplifiedMyLivesActivity;
import com.cynefen.ui.dialog.ShareDialog;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CommunityEndpoints;
import standin.JobEndpoints;
import standin.LiveEndpoints;
import standin.StandInServer;
import standin.Store;

/**
 * Sharing a company to one of my lives (SimplifiedMyLivesActivity, as the company page starts it):
 * the lives I joined are listed with their people's count, and the picked one gets the company as a share message.
 * A career page's Share → live does the same with the career.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShareTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store.Account me;
    private JSONObject live;
    private JSONObject company;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        TestSession.server().install(new LiveEndpoints());
        Store store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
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

    /** The live gets someone's career described, as the app's career share text, by its latest experience and university. */
    @Test
    public void aCareerIsSharedFromItsPageToThePickedLive() throws Exception {
        Store.Account owner = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        Experiences.Segment experience = new Experiences.Segment();
        experience.setTitle("Intern at Acme");
        JobDetailTest.addToCareer("experiences", experience);
        Educations.Segment education = new Educations.Segment();
        education.setUniversity(new University());
        education.getUniversity().setName("Peking University");
        JobDetailTest.addToCareer("educations", education);
        TestSession.signIn(me.phone, "secret");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareerActivity.class).putExtra("EXTRA_USER_ID", owner.uid);
        ActivityController<CareerActivity> page = Robolectric.buildActivity(CareerActivity.class, intent).setup();
        try {
            CareerActivity career = page.get();
            await(() -> find(career.findViewById(R.id.tv_name), owner.name));
            Screens.tap(career, R.id.menu);
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View share = await(() -> find(menu.getContentView(), career.getString(R.string.text_share)));
            while (!(share.getParent() instanceof ListView)) {
                share = (View) share.getParent();
            }
            Screens.tap(share);
            android.support.v7.widget.RecyclerView targets = ((ShareDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.recycler_view);
            Screens.tap(await(() -> targets.findViewHolderForAdapterPosition(1)).itemView); // allTargets[1] = live
            ActivityController<SimplifiedMyLivesActivity> controller = Robolectric.buildActivity(SimplifiedMyLivesActivity.class,
                    shadowOf(career).getNextStartedActivityForResult().intent).setup();
            try {
                SimplifiedMyLivesActivity lives = controller.get();
                pickLive(lives, live);
                await(lives::isFinishing);
                JSONArray comments = live.getJSONArray("comments");
                JSONObject shared = comments.getJSONObject(comments.size() - 1).getJSONObject("content").getJSONObject("shareMessage");
                assertEquals("career", shared.getString("type"));
                assertEquals("Experience: Intern at Acme Education: Peking University", shared.getString("description"));
            } finally {
                controller.pause().stop().destroy();
            }
        } finally {
            page.pause().stop().destroy();
        }
    }

    /** Taps the live's row in the share picker and confirms the share. */
    public static void pickLive(Activity lives, JSONObject live) throws Exception {
        View row = await(() -> find(lives.getWindow().getDecorView(), live.getString("title")));
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void theHostPicksTheirOwnLive() throws Exception {
        live.getJSONArray("members").remove(me.uid);
        live.put("host", me.uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplifiedMyLivesActivity.class);
        ActivityController<SimplifiedMyLivesActivity> controller = Robolectric.buildActivity(SimplifiedMyLivesActivity.class, intent).setup();
        try {
            await(() -> find(controller.get().getWindow().getDecorView(), live.getString("title")));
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
            pickLive(activity, live);

            await(() -> ShadowToast.showedToast("company not found"));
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
