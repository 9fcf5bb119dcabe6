package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.activity.resume.ResumeApplyActivity;
import com.cynefen.activity.resume.ResumeApplyPrepareActivity;
import com.cynefen.dto.Job;
import com.cynefen.logic.impl.BaseJobLogic;
import com.cynefen.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.OlderEndpoints;
import standin.Store;

/**
 * Résumé apply: the prepare screen loads the user's resumes, profile and last application from the
 * server and opens the form with them; the form, preset from the last application, submits and the
 * server keeps the application.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeApplyTest {

    @Before
    public void startOlderApplication() throws Exception {
        OlderTesting.startOlderApplication();
    }

    @After
    public void releaseDatabaseHelper() {
        Screens.closeAll();
        OlderTesting.releaseDatabaseHelper();
    }

    @Test
    public void appliesWithTheLastApplicationsValues() throws Exception {
        Store.Account me = OlderTesting.signIn("applicant");
        Store store = OlderTesting.store();
        String resumeId = OlderEndpoints.addResume(store, me, "My CV");
        me.profile.put("name", "Ann");
        me.profile.put("education", 3);
        JSONObject university = new JSONObject();
        university.put("id", "u1");
        university.put("name", "North University");
        me.profile.put("university", university);
        me.profile.put("major", "Physics");
        int onboard = OlderTesting.logic().getApplyLogic().getOnboardList().get(0).getCode();
        JSONObject last = new JSONObject();
        last.put("resumeId", resumeId);
        last.put("onboardTime", onboard);
        last.put("locale", "110000");
        store.area("older.lastApply").put(me.uid, last);
        Job job = new Job();
        job.setId("job7");
        job.setTitle("Lab assistant");
        new BaseJobLogic().updateJob(job);

        ResumeApplyPrepareActivity prepare = Robolectric.buildActivity(ResumeApplyPrepareActivity.class,
                new Intent().putExtra("JOB_ID", "job7")).setup().get();
        Intent form = Screens.awaitStarted(prepare);
        assertEquals(ResumeApplyActivity.class.getName(), form.getComponent().getClassName());

        final ResumeApplyActivity activity = Robolectric.buildActivity(ResumeApplyActivity.class, form).setup().get();
        assertEquals("My CV", ((TextView) activity.findViewById(R.id.choose_resume_tv)).getText().toString());
        Screens.tap(activity.findViewById(R.id.btn_resume_apply_submit));

        Screens.await(() -> activity.isFinishing());
        JSONObject applied = (JSONObject) store.area("older.applications").get(me.uid + ">job7");
        assertEquals(resumeId, applied.getString("resumeId"));
        assertEquals("110000", applied.getString("locale"));
        assertTrue(OlderTesting.logic().getJobLogic().findJob("job7").getApplied());
    }
}
