package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.findText;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;
import standin.Store;

/**
 * The Jobs tab, MainActivity's first tab (JobTopFragment): its explore page shows the company
 * selections from the server, its jobs page the jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTabTest {

    private Store store;

    @Before
    public void seed() {
        store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        JobsTesting.signIn();
    }

    @Test
    public void exploreShowsTheCompaniesOfTheServer() throws Exception {
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        await(() -> findText(activity, "Acme Robotics"));
    }

    @Test
    public void theJobsPageListsTheJobsOfTheServer() throws Exception {
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");
        JobsTesting.internship(store, acme, "Test intern");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> findText(activity, "Acme Robotics"));
        // The app's own route to the jobs page.
        EventBus.getDefault().post("event_switch_to_jobs_tab");

        await(() -> findText(activity, "Android engineer"));
        await(() -> findText(activity, "Test intern"));
    }
}
