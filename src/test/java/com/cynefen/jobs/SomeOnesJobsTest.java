package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.findText;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.job.SomeOnesJobsActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** Someone's jobs (SomeOnesJobsActivity, opened from a career page): the jobs that user published. */
@RunWith(RobolectricTestRunner.class)
public class SomeOnesJobsTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void close() {
        JobsTesting.closeAll();
    }

    @Test
    public void listsTheJobsTheUserPublished() throws Exception {
        Store store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        JobsTesting.signIn();
        Store.Account recruiter = TestSession.server().addAccount("13900000047", "secret");
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        standin.JobEndpoints.addJob(store, acme, "Published by the recruiter", "Beijing", 1, recruiter.uid, "Engineering");
        JobsTesting.fullTimeJob(store, acme, "Published by nobody");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SomeOnesJobsActivity.class);
        intent.putExtra(SomeOnesJobsActivity.EXTRA_USER_ID, recruiter.uid);
        intent.putExtra(SomeOnesJobsActivity.EXTRA_USER_NAME, "Li Lei");
        intent.putExtra(SomeOnesJobsActivity.EXTRA_KIND, -1);
        SomeOnesJobsActivity activity = JobsTesting.start(SomeOnesJobsActivity.class, intent);

        await(() -> findText(activity, "Published by the recruiter"));
        assertNull(findText(activity, "Published by nobody"));
    }
}
