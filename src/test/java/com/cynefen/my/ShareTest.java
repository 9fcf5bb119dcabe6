package com.cynefen.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.job.CompanyActivity;
import com.cynefen.ui.dialog.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.JobEndpoints;

/**
 * Sharing a company: the share menu opens the ShareDialog, a target goes through the presenter to
 * g/version/ShareHelper and the ShareSDK (a stand-in), and the page says the share succeeded.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    /** Closes the screens the test left open (they would act on later test classes' events). */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Before
    public void signedOut() {
        MyTesting.signOut();
    }

    @Test
    public void aCompanyIsSharedToWechat() throws Exception {
        TestSession.signIn("13900000031", "secret");
        JSONObject company = JobEndpoints.addCompany(TestSession.server().store(), "Share Co", "Internet", "We share");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class)
                .putExtra(CompanyActivity.EXTRA_COMPANY_ID, company.getString("id"));
        final CompanyActivity activity = Robolectric.buildActivity(CompanyActivity.class, intent).setup().get();
        // the company has to be there before it can be shared
        Screens.await(() -> {
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_job_share));
            ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
            RecyclerView targets = dialog.findViewById(R.id.recycler_view);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder wechat = targets.findViewHolderForAdapterPosition(2); // allTargets[2] = Wechat friends
            if (wechat == null) {
                return null;
            }
            Screens.tap(wechat.itemView);
            return ShadowToast.getLatestToast();
        });
        Screens.await(() -> ShadowToast.showedToast(activity.getString(R.string.text_share_success)));
    }
}
