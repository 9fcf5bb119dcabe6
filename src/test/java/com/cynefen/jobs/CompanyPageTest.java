package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.job.CompanyActivity;
import com.cynefen.ui.dialog.ShareDialog;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

/** Company page (CompanyActivity, opened from a company selection or a job): the company and its jobs. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPageTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void close() {
        JobsTesting.closeAll();
    }

    /** The company and its jobs; the tabs show their whole names and counts, a tab opens its page; Share opens the targets. */
    @Test
    public void showsTheCompanyAndItsJobs() throws Exception {
        Store store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        JobsTesting.signIn();
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");
        JobsTesting.internship(store, acme, "Robotics intern");
        JobsTesting.fullTimeJob(store, JobsTesting.company(store, "Other Co"), "Not theirs");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class);
        intent.putExtra(CompanyActivity.EXTRA_COMPANY_ID, acme.getString("id"));
        CompanyActivity activity = JobsTesting.start(CompanyActivity.class, intent);

        await(() -> findText(activity, "We make Acme Robotics"));
        await(() -> findText(activity, "Android engineer"));
        org.junit.Assert.assertNull(findText(activity, "Not theirs"));

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 3);
        // the strip scrolls, so each tab is as wide as its name and count
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        String[] names = {"Homepage", "Full-time jobs (1)", "Internships (1)"};
        for (int i = 0; i < names.length; i++) {
            TextView name = (TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_pager_title);
            assertEquals(names[i], name.getText().toString());
        }
        Screens.tap((View) tabs.getTabAt(2).getCustomView().getParent());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        TextView share = (TextView) activity.findViewById(R.id.menu_job_share);
        assertEquals("Share", share.getText().toString());
        Screens.tap(share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
