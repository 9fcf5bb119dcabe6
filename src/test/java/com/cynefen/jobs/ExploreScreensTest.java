package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.job.CompanySelectionsActivity;
import com.cynefen.ui.activity.job.CompanyTop20Activity;
import com.cynefen.ui.activity.job.InternTop20Activity;
import com.cynefen.ui.activity.job.JobFairsActivity;
import com.cynefen.ui.activity.job.JobRecommendationActivity;
import com.cynefen.ui.activity.job.JobTop20Activity;
import com.cynefen.ui.activity.job.JobTopicsActivity;
import com.cynefen.ui.activity.live.LiveActivity;
import com.cynefen.ui.activity.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.JobEndpoints;
import standin.Store;

/**
 * The lists the explore page opens: company selections, today's recommendation, the job, intern
 * and company top 20, the job topics and the job fairs.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreScreensTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;

    @Before
    public void seed() {
        store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        JobsTesting.signIn();
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");
    }

    @After
    public void close() {
        JobsTesting.closeAll();
    }

    @Test
    public void companySelectionsListTheCompanies() throws Exception {
        JobsTesting.company(store, "Beta Labs");
        CompanySelectionsActivity activity = JobsTesting.start(CompanySelectionsActivity.class);

        await(() -> findText(activity, "Acme Robotics"));
        // a company with no jobs yet was refreshed when it registered (today), not in 1970
        View row = await(() -> findText(activity, "Beta Labs"));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()),
                ((TextView) row.findViewById(R.id.tv_refreshed_at)).getText().toString());
    }

    @Test
    public void jobTop20ListsTheJobs() throws Exception {
        JobTop20Activity activity = JobsTesting.start(JobTop20Activity.class);

        await(() -> findText(activity, "Android engineer"));
    }

    @Test
    public void internTop20ListsTheInternshipsOnly() throws Exception {
        JobsTesting.internship(store, JobsTesting.company(store, "Beta Labs"), "Robotics intern");

        InternTop20Activity activity = JobsTesting.start(InternTop20Activity.class);

        await(() -> findText(activity, "Robotics intern"));
        assertNull(findText(activity, "Android engineer"));
    }

    @Test
    public void todaysRecommendationListsTheJobs() throws Exception {
        JobRecommendationActivity activity = JobsTesting.start(JobRecommendationActivity.class);

        await(() -> findText(activity, "Android engineer"));
        // the next batch is a day after this one's: its countdown starts near 24 hours
        TextView countdown = (TextView) activity.findViewById(R.id.tv_countdown);
        await(() -> countdown.getText().toString().startsWith("Next update in 23:59:"));
    }

    /** With internships only left to pick, the band still counts down to the next batch. */
    @Test
    public void todaysRecommendationCountsDownWithNoFullTimePickLeft() throws Exception {
        JobsTesting.clearJobs(store);
        JobsTesting.internship(store, JobsTesting.company(store, "Beta Labs"), "Robotics intern");
        JobRecommendationActivity activity = JobsTesting.start(JobRecommendationActivity.class);

        await(() -> findText(activity, "Robotics intern"));
        TextView countdown = (TextView) activity.findViewById(R.id.tv_countdown);
        await(() -> countdown.getText().toString().startsWith("Next update in 23:59:"));
    }

    @Test
    public void companyTop20ListsTheCompanies() throws Exception {
        CompanyTop20Activity activity = JobsTesting.start(CompanyTop20Activity.class);

        await(() -> findText(activity, "Acme Robotics"));
    }

    /** A topic row shows the topic's picture and opens the topic's page in the web view. */
    @Test
    public void aTopicOpensItsPage() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        JobEndpoints.addTopic(store, store.putImage("topic.jpg", jpeg.toByteArray()), "http://127.0.0.1:18080/www/topics/robots");

        JobTopicsActivity activity = JobsTesting.start(JobTopicsActivity.class);
        RecyclerView topics = (RecyclerView) activity.findViewById(R.id.rv_job_topics);
        await(() -> topics.getChildCount() > 0);
        ImageView banner = (ImageView) topics.getChildAt(0).findViewById(R.id.iv_job_topic_banner);
        await(() -> banner.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == 8);
        Screens.tap(topics.getChildAt(0));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/www/topics/robots", opened.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void jobFairsListTheFairs() throws Exception {
        JSONObject fair = JobEndpoints.addJobFair(store, "Spring job fair");
        standin.CommunityEndpoints.addLive(store, "Not a fair");

        JobFairsActivity activity = JobsTesting.start(JobFairsActivity.class);

        await(() -> findText(activity, "Spring job fair"));
        assertNull(findText(activity, "Not a fair"));
        // under its title, the time it starts
        assertNotNull(findText(activity, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(fair.getLongValue("startDate")))));
    }

    /** The host taps their own fair: its room opens, without joining them as one of its members. */
    @Test
    public void theHostOpensTheirFair() throws Exception {
        Store.Account me = JobsTesting.signIn();
        JSONObject fair = JobEndpoints.addJobFair(store, "Spring job fair");
        fair.put("host", me.uid);
        JobFairsActivity activity = JobsTesting.start(JobFairsActivity.class);
        View row = await(() -> findText(activity, "Spring job fair"));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
        assertEquals(LiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(fair.getJSONArray("members").contains(me.uid));
    }
}
