package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.activity.job.AppliedJobsActivity;
import com.cynefen.ui.activity.job.FavoriteJobsActivity;
import com.cynefen.ui.activity.job.JobActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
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

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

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
        application.put("status", "Applied");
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

        TextView name = await(() -> findText(activity, "Favourite job"));
        assertNull(findText(activity, "Applied job"));
        assertNull(findText(activity, "Untouched job"));

        // the row (item_favorite_job, shared with the older favourites list) starts with the job's name: no blank
        // lines of the other list's views above it
        View row = name;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        int[] rowAt = new int[2];
        int[] nameAt = new int[2];
        row.getLocationInWindow(rowAt);
        name.getLocationInWindow(nameAt);
        float dp = row.getResources().getDisplayMetrics().density;
        assertTrue("name lies " + (nameAt[1] - rowAt[1]) + " px into its row",
                nameAt[1] - rowAt[1] <= row.getPaddingTop() + 16 * dp);

        // the row's Apply opens the job to apply
        Screens.tap(row.findViewById(R.id.btn_deliver));
        Intent opened = Screens.awaitStarted(activity);
        assertEquals(favourite.getString("id"), opened.getStringExtra(com.cynefen.ui.activity.job.JobActivity.EXTRA_JOB_ID));
    }

    /** Apply on a favourite's row applies through the job and career pages; back on the list the row reads Applied. */
    @Test
    public void applyingFromTheFavouritesMarksTheRowApplied() throws Exception {
        JobDetailTest.completeCareer(me);
        FavoriteJobsActivity favourites = JobsTesting.start(FavoriteJobsActivity.class);
        View row = await(() -> findText(favourites, "Favourite job"));
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }

        Screens.tap(row.findViewById(R.id.btn_deliver));
        JobActivity job = JobsTesting.start(JobActivity.class, Screens.awaitStarted(favourites));
        Intent career = await(() -> shadowOf(job).getNextStartedActivityForResult()).intent;
        MyCareerActivity apply = JobsTesting.start(MyCareerActivity.class, career);
        await(() -> findText(apply, "Li Lei"));
        Screens.tap(apply, R.id.fl_apply_job_container);
        await(apply::isFinishing);
        assertTrue(store.area("job.applications").containsKey(me.uid + "|" + favourite.getString("id")));

        Button deliver = await(() -> (Button) JobsTesting.findInRows(favourites, R.id.btn_deliver));
        await(() -> "Applied".contentEquals(deliver.getText()));
        assertFalse(deliver.isEnabled());
    }
}
