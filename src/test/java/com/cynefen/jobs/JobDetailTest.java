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
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.mv_.model.api.career.RetrofitAddSectionApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.testing.Screens;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.activity.job.CompanyDetailActivity;
import com.cynefen.ui.activity.job.JobActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Job detail (JobActivity): favourite and unfavourite, apply through the career page. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {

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

        await(() -> activity.getString(R.string.text_share_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    /**
     * Apply goes to the career page with the job (the program's apply-with-career action); its
     * confirm applies with my career, and its RESULT_OK marks the job applied.
     */
    @Test
    public void applyThroughTheCareerPage() throws Exception {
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
    }

    private static void addToCareer(String section, Object segment) {
        CareerPostApiVO vo = new CareerPostApiVO();
        vo.setSectionName(section);
        vo.setData(segment);
        new RetrofitAddSectionApi().post(vo).toBlocking().first();
    }
}
