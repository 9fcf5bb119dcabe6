package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.findText;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.job.AppliedJobsActivity;
import com.cynefen.ui.activity.job.FavoriteJobsActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/**
 * Applied jobs and favourite jobs (AppliedJobsActivity, FavoriteJobsActivity, opened from the
 * jobs page): each lists what the user did on the server, nothing else.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJobListsTest {

    private Store store;
    private Store.Account me;
    private JSONObject applied;
    private JSONObject favourite;

    @After
    public void close() {
        JobsTesting.closeAll();
    }

    @Before
    public void seed() {
        store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        me = JobsTesting.signIn();
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        applied = JobsTesting.fullTimeJob(store, acme, "Applied job");
        favourite = JobsTesting.fullTimeJob(store, acme, "Favourite job");
        JobsTesting.fullTimeJob(store, acme, "Untouched job");
        JSONObject application = new JSONObject();
        application.put("appliedAt", System.currentTimeMillis());
        application.put("status", "delivered");
        store.area("job.applications").put(me.uid + "|" + applied.getString("id"), application);
        store.area("job.favorites").put(me.uid + "|" + favourite.getString("id"), System.currentTimeMillis());
    }

    @Test
    public void appliedJobsListsTheAppliedOnes() throws Exception {
        AppliedJobsActivity activity = JobsTesting.start(AppliedJobsActivity.class);

        await(() -> findText(activity, "Applied job"));
        assertNull(findText(activity, "Favourite job"));
        assertNull(findText(activity, "Untouched job"));
    }

    @Test
    public void favouriteJobsListsTheFavouriteOnes() throws Exception {
        FavoriteJobsActivity activity = JobsTesting.start(FavoriteJobsActivity.class);

        await(() -> findText(activity, "Favourite job"));
        assertNull(findText(activity, "Applied job"));
        assertNull(findText(activity, "Untouched job"));
    }
}
