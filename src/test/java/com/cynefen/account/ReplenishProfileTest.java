package com.cynefen.account;

import static com.cynefen.account.AccountTesting.await;
import static com.cynefen.account.AccountTesting.click;
import static com.cynefen.account.AccountTesting.settle;
import static com.cynefen.account.AccountTesting.typeInto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.event.UniversityAndCollegePickedEvent;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.mv_.model.api.portal.net.RetrofitLoginApi;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.ReplenishProfileActivity;
import com.cynefen.ui.activity.career.DegreePickerActivity;
import com.cynefen.ui.activity.portal.PortalActivity;
import com.cynefen.ui.dialog.GoodJobDialog;
import com.cynefen.ui.view.career.CareerInfoLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;
import standin.StandInServer;
import standin.Store;

/** Complete the profile after sign-up (ReplenishProfileActivity, started by the portal and the phone binding). */
@RunWith(RobolectricTestRunner.class)
public class ReplenishProfileTest {

    private static StandInServer server;

    /** Closes the screens the test left open (they would act on later test classes' events). */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountTesting.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static ReplenishProfileActivity openSignedIn(String phone, String password) throws Exception {
        new RetrofitLoginApi().login(phone, password).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplenishProfileActivity.class);
        ReplenishProfileActivity activity = Robolectric.buildActivity(ReplenishProfileActivity.class, intent).setup().get();
        // the career loaded fills the form: until then its loading dialog shows
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** Fills what the student form asks for; the school comes as the school pickers post it. */
    private static void fillStudentForm(ReplenishProfileActivity activity, String name) throws Exception {
        typeInto(activity, R.id.cil_name, name);
        University university = new University();
        university.setId("u-1");
        university.setName("Stand-in University");
        EventBus.getDefault().post(new UniversityAndCollegePickedEvent(university));
        click(activity, R.id.cil_start_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // the start of studies is a year and a month, with nothing to clear
        assertTrue(picker.findViewById(R.id.month_wheel).isShown());
        assertFalse(picker.findViewById(R.id.day_wheel).isShown());
        assertFalse(picker.findViewById(R.id.btn_clear).isShown());
        Screens.tap(picker.findViewById(R.id.btn_confirm));
        typeInto(activity, R.id.cil_major, "Mathematics");
        click(activity, R.id.cil_degree);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(DegreePickerActivity.class.getName(), pick.getComponent().getClassName());
        Intent degree = new Intent().putExtra("com.cynefen.ui.activity.career.DegreePickerActivity.EXTRA_DEGREE", "Bachelor");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, degree);
        settle();
    }

    private static JSONArray segments(Store.Account account, String section) {
        JSONObject career = (JSONObject) server.store().area("career").get(account.uid);
        return career.getJSONObject(section).getJSONArray("segments");
    }

    @Test
    public void theServerKeepsTheProfileAndEducationThenMainOpens() throws Exception {
        Store.Account account = server.addAccount("13800000050", "secret12");
        ReplenishProfileActivity activity = openSignedIn("13800000050", "secret12");
        // registered with a phone, the user has no name yet: the form does not offer the phone as one
        assertEquals("", ((CareerInfoLayout) activity.findViewById(R.id.cil_name)).getText().toString());
        fillStudentForm(activity, "Li Lei");
        await(() -> activity.findViewById(R.id.btn_complete).isEnabled());

        click(activity, R.id.btn_complete);

        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Li Lei", segments(account, "profiles").getJSONObject(0).getString("name"));
        assertFalse(segments(account, "profiles").getJSONObject(0).getBooleanValue("profileNameEmpty"));
        JSONObject education = segments(account, "educations").getJSONObject(0);
        assertEquals("Mathematics", education.getString("major"));
        assertEquals("Bachelor", education.getString("degree"));
        assertTrue(PrefsStore.isCareerQualified());

        // the main screen greets the completed profile with the good-job dialog, which its button closes
        MainActivity main = Screens.follow(next, MainActivity.class);
        Dialog goodJob = ShadowDialog.getLatestDialog();
        assertTrue(goodJob instanceof GoodJobDialog && goodJob.isShowing());
        assertNotNull(AccountTesting.findText(goodJob.getWindow().getDecorView(), main.getString(R.string.text_good_job)));
        Screens.tap(goodJob.findViewById(R.id.btn_confirm));
        assertFalse(goodJob.isShowing());

        // signed in again, the completed profile is not asked for again: the portal goes on to main
        AccountTesting.signOut();
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) portal.findViewById(R.id.edt_account)).setText("13800000050");
        ((EditText) portal.findViewById(R.id.edt_password)).setText("secret12");
        click(portal, R.id.btn_login);
        Intent again = await(() -> shadowOf(portal).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void theIdentityChoiceOffersStudentAndWorking() throws Exception {
        server.addAccount("13800000052", "secret12");
        ReplenishProfileActivity activity = openSignedIn("13800000052", "secret12");
        // the rows a user picks a value for say so until one is picked
        assertSaysPleaseSelect(activity, R.id.cil_school, R.id.cil_start_time, R.id.cil_end_time, R.id.cil_degree);
        click(activity, R.id.cil_identity);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        String working = activity.getString(R.string.text_identity_working);
        assertEquals(activity.getString(R.string.text_identity_student), choices.getItemAtPosition(0));
        assertEquals(working, choices.getItemAtPosition(1));
        assertEquals(activity.getString(R.string.cancel), choices.getItemAtPosition(2));

        Screens.tapItem(choices, 1);
        assertEquals(working, ((CareerInfoLayout) activity.findViewById(R.id.cil_identity)).getText().toString());
        assertSaysPleaseSelect(activity, R.id.cil_join_job_time, R.id.cil_leave_job_time);
    }

    /** A filled student form turned to Working asks for the job first; back to Student it can be completed again. */
    @Test
    public void choosingWorkingAsksForTheJobBeforeCompleting() throws Exception {
        server.addAccount("13800000053", "secret12");
        ReplenishProfileActivity activity = openSignedIn("13800000053", "secret12");
        fillStudentForm(activity, "Han Meimei");
        await(() -> activity.findViewById(R.id.btn_complete).isEnabled());

        click(activity, R.id.cil_identity);
        Screens.tapItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list), 1);
        assertFalse(activity.findViewById(R.id.btn_complete).isEnabled());

        click(activity, R.id.cil_identity);
        Screens.tapItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list), 0);
        assertTrue(activity.findViewById(R.id.btn_complete).isEnabled());
    }

    private static void assertSaysPleaseSelect(ReplenishProfileActivity activity, int... rows) {
        for (int row : rows) {
            assertEquals(activity.getString(R.string.text_please_select),
                    ((CareerInfoLayout) activity.findViewById(row)).getText().toString());
        }
    }

    @Test
    public void aNameShorterThanFourKeepsCompleteDisabled() throws Exception {
        server.addAccount("13800000051", "secret12");
        ReplenishProfileActivity activity = openSignedIn("13800000051", "secret12");
        fillStudentForm(activity, "Li");

        assertFalse(activity.findViewById(R.id.btn_complete).isEnabled());
    }
}
