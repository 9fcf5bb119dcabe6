package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.click;
import static com.cynefen.jobs.JobsTesting.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.community.LiveShareTest;
import com.cynefen.mv_.model.api.career.RetrofitAddSectionApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.activity.connection.FriendsActivity;
import com.cynefen.ui.activity.job.AppliedJobsActivity;
import com.cynefen.ui.activity.job.CompanyDetailActivity;
import com.cynefen.ui.activity.job.JobActivity;
import com.cynefen.ui.activity.live.SimplifiedMyLivesActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.CommunityEndpoints;
import standin.Store;

/** Job detail (JobActivity): favourite and unfavourite, share (to a friend, a live, a social target), apply through the career page (then listed in Applied jobs). */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account me;
    private JSONObject job;

    @After
    public void close() {
        JobsTesting.closeAll();
    }

    @Before
    public void seed() {
        store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        me = JobsTesting.signIn();
        job = JobsTesting.fullTimeJob(store, JobsTesting.company(store, "Acme Robotics"), "Android engineer");
    }

    /** Opens the job the way the app's lists do (the job id extra). */
    private JobActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobActivity.class);
        intent.putExtra("com.cynefen.ui.activity.job.JobActivity.EXTRA_JOB_ID", job.getString("id"));
        JobActivity activity = JobsTesting.start(JobActivity.class, intent);
        await(() -> findText(activity, "Acme Robotics"));
        return activity;
    }

    private String key() {
        return me.uid + "|" + job.getString("id");
    }

    @Test
    public void favouriteThenUnfavourite() throws Exception {
        job.put("major", com.alibaba.fastjson.JSON.toJSON(new String[]{"Computer science"}));
        JobActivity activity = open();
        // the majors the job asks for are named as such
        assertEquals("Majors: Computer science", ((TextView) activity.findViewById(R.id.tv_major)).getText().toString());
        // a new job names its city alone, with no street address yet
        assertEquals("Location: Beijing", ((TextView) activity.findViewById(R.id.tv_work_place)).getText().toString());

        click(activity, R.id.iv_favorite);
        await(() -> store.area("job.favorites").containsKey(key()));

        click(activity, R.id.iv_favorite);
        await(() -> !store.area("job.favorites").containsKey(key()));
    }

    /** The company row opens the company page (CompanyDetailActivity) with its jobs. */
    @Test
    public void theCompanyRowOpensTheCompanyWithItsJobs() throws Exception {
        JobActivity activity = open();

        click(activity, R.id.ll_company_info_container);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), started.getComponent().getClassName());
        CompanyDetailActivity company = JobsTesting.start(CompanyDetailActivity.class, started);

        await(() -> findText(company, "We make Acme Robotics"));
        await(() -> findText(company, "Android engineer"));
    }

    /** Share offers the social targets; a chosen one shares the job's page and says so. */
    @Test
    public void shareToAChosenTarget() throws Exception {
        JobActivity activity = open();

        click(activity, R.id.iv_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView wechat = await(() -> JobsTesting.findText(dialog.getWindow().getDecorView(), activity.getString(R.string.share_target_wechat_friends)));
        Screens.tap((View) wechat.getParent());

        await(() -> ShadowToast.showedToast(activity.getString(R.string.text_share_success)));
        assertFalse(dialog.isShowing());
    }

    /** Share → friends opens the friends picker with the job; the friend picked is sent it. */
    @Test
    public void shareToAFriend() throws Exception {
        Store.Account wu = TestSession.server().addAccount("wu" + store.newId() + "@example.org", "secret");
        Map<String, Object> myFriends = new LinkedHashMap<>();
        myFriends.put(wu.uid, JSON.parseObject("{\"name\":\"Colleague\",\"value\":\"2\"}"));
        store.area("connection.friends").put(me.uid, myFriends);
        JobActivity activity = open();

        FriendsActivity picker = JobsTesting.start(FriendsActivity.class, shareTo(activity, R.string.share_target_qiao_friends));
        View list = picker.findViewById(R.id.recycler_view);
        View row = await(() -> findText(list, wu.name + " (Colleague)"));
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> store.values("connection.chats").stream().map(c -> ((JSONObject) c))
                .anyMatch(c -> wu.uid.equals(c.getString("to")) && c.getJSONObject("shareMessage") != null
                        && job.getString("id").equals(c.getJSONObject("shareMessage").getString("id"))));
    }

    /** Share → live opens my lives with the job; the live picked gets it as a share message. */
    @Test
    public void shareToALive() throws Exception {
        JSONObject live = CommunityEndpoints.addLive(store, "Where to work " + store.newId());
        live.getJSONArray("members").add(me.uid);
        JobActivity activity = open();

        SimplifiedMyLivesActivity lives = JobsTesting.start(SimplifiedMyLivesActivity.class, shareTo(activity, R.string.share_target_qiao_live));
        LiveShareTest.pickLive(lives, live);
        await(lives::isFinishing);
        JSONArray comments = live.getJSONArray("comments");
        JSONObject shared = comments.getJSONObject(comments.size() - 1).getJSONObject("content").getJSONObject("shareMessage");
        assertEquals("job", shared.getString("type"));
        assertEquals(job.getString("id"), shared.getString("id"));
    }

    /** Taps the target in the job page's Share dialog; returns the screen it starts. */
    private static Intent shareTo(JobActivity activity, int target) throws Exception {
        click(activity, R.id.iv_share);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView text = await(() -> findText(dialog, activity.getString(target)));
        Screens.tap((View) text.getParent());
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Apply goes to the career page with the job (the program's apply-with-career action); its
     * confirm applies with my career, and its RESULT_OK marks the job applied.
     */
    @Test
    public void applyThroughTheCareerPage() throws Exception {
        completeCareer(me);
        JobActivity activity = open();

        click(activity, R.id.btn_apply);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyCareerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("com.cynefen.ui.activity.career.MyCareerActivity.ACTION_APPLY_JOB_WITH_CAREER", started.intent.getAction());
        assertEquals(job.getString("id"), started.intent.getStringExtra("com.cynefen.ui.activity.career.MyCareerActivity.EXTRA_JOB_ID"));

        MyCareerActivity career = JobsTesting.start(MyCareerActivity.class, started.intent);
        await(() -> findText(career, "Li Lei"));
        click(career, R.id.fl_apply_job_container);
        await(career::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(career).getResultCode());
        assertTrue(store.area("job.applications").containsKey(key()));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.findViewById(R.id.btn_apply).isEnabled());

        // Applied jobs lists it with its status in words
        AppliedJobsActivity applied = JobsTesting.start(AppliedJobsActivity.class);
        TextView status = (TextView) await(() -> JobsTesting.findInRows(applied, R.id.tv_status));
        assertEquals("Applied", status.getText().toString());
    }

    /** Gives the user a name, a mail, an education and an experience: a career complete enough to apply with. */
    public static void completeCareer(Store.Account me) {
        me.name = "Li Lei";
        me.email = "lilei@example.com";
        Educations.Segment education = new Educations.Segment();
        education.setMajor("Computer science");
        education.setStartDate(1262304000000L);
        addToCareer("educations", education);
        Experiences.Segment experience = new Experiences.Segment();
        experience.setTitle("Robot club");
        experience.setStartDate(1293840000000L);
        addToCareer("experiences", experience);
    }

    /** Adds a segment to the signed-in user's career section through the app's add-section API. */
    public static void addToCareer(String section, Object segment) {
        CareerPostApiVO vo = new CareerPostApiVO();
        vo.setSectionName(section);
        vo.setData(segment);
        new RetrofitAddSectionApi().post(vo).toBlocking().first();
    }
}
