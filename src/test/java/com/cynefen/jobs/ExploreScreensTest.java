package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.findText;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.job.CompanySelectionsActivity;
import com.cynefen.ui.activity.job.CompanyTop20Activity;
import com.cynefen.ui.activity.job.JobRecommendationActivity;
import com.cynefen.ui.activity.job.JobTop20Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** The lists the explore page opens: company selections, today's recommendation, the job and company top 20. */
@RunWith(RobolectricTestRunner.class)
public class ExploreScreensTest {

    private Store store;

    @Before
    public void seed() {
        store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        JobsTesting.signIn();
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");
    }

    @Test
    public void companySelectionsListTheCompanies() throws Exception {
        CompanySelectionsActivity activity = Robolectric.buildActivity(CompanySelectionsActivity.class).setup().get();

        await(() -> findText(activity, "Acme Robotics"));
    }

    @Test
    public void jobTop20ListsTheJobs() throws Exception {
        JobTop20Activity activity = Robolectric.buildActivity(JobTop20Activity.class).setup().get();

        await(() -> findText(activity, "Android engineer"));
    }

    @Test
    public void todaysRecommendationListsTheJobs() throws Exception {
        JobRecommendationActivity activity = Robolectric.buildActivity(JobRecommendationActivity.class).setup().get();

        await(() -> findText(activity, "Android engineer"));
    }

    @Test
    public void companyTop20ListsTheCompanies() throws Exception {
        CompanyTop20Activity activity = Robolectric.buildActivity(CompanyTop20Activity.class).setup().get();

        await(() -> findText(activity, "Acme Robotics"));
    }
}
