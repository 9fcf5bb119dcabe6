package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.findText;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.job.CompanyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** Company page (CompanyActivity, opened from a company selection or a job): the company and its jobs. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPageTest {

    @After
    public void close() {
        JobsTesting.closeAll();
    }

    @Test
    public void showsTheCompanyAndItsJobs() throws Exception {
        Store store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        JobsTesting.signIn();
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");
        JobsTesting.fullTimeJob(store, JobsTesting.company(store, "Other Co"), "Not theirs");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class);
        intent.putExtra(CompanyActivity.EXTRA_COMPANY_ID, acme.getString("id"));
        CompanyActivity activity = JobsTesting.start(CompanyActivity.class, intent);

        await(() -> findText(activity, "We make Acme Robotics"));
        await(() -> findText(activity, "Android engineer"));
        org.junit.Assert.assertNull(findText(activity, "Not theirs"));
    }
}
