package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.internship.InternshipActivity;
import com.cynefen.ui.activity.internship.InternshipSearchSettingActivity;
import com.cynefen.ui.activity.intention.ChooseIntentionActivity;
import com.cynefen.ui.fragment.internship.InternshipFragment;
import com.cynefen.ui.view.career.CareerInfoLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.cynefen.testing.Screens;
import com.cynefen.testing.TestSession;

import standin.Store;

/**
 * Internships (nothing in the program opens the list, so it is hosted here as the older job tab
 * hosted it): the list (InternshipFragment) shows the jobs of kind 2 matching the saved search
 * condition; its condition row opens the search settings page with the condition (Parceler), whose
 * submit saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class InternshipsTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account user;

    @After
    public void close() {
        JobsTesting.closeAll();
    }

    @Before
    public void setUp() {
        store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        store.area("internship.conditions").clear();
        user = JobsTesting.signIn();
    }

    private static ActivityController<BaseActivity> showList() {
        ActivityController<BaseActivity> list = Robolectric.buildActivity(BaseActivity.class).setup();
        list.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new InternshipFragment()).commitNow();
        return list;
    }

    @Test
    public void theListShowsTheInternshipsOnly() throws Exception {
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.internship(store, acme, "Robotics intern");
        JobsTesting.fullTimeJob(store, acme, "Robotics engineer");

        ActivityController<BaseActivity> list = showList();
        try {
            await(() -> findText(list.get(), "Robotics intern"));
            assertNull(findText(list.get(), "Robotics engineer"));
        } finally {
            list.pause().stop().destroy();
        }
    }

    @Test
    public void theConditionRowOpensTheSettingsWhichSaveTheDayPay() throws Exception {
        JSONObject saved = new JSONObject();
        saved.put("dayPay", 100);
        store.area("internship.conditions").put(user.uid, saved);
        JobsTesting.internship(store, JobsTesting.company(store, "Acme Robotics"), "Robotics intern");

        ActivityController<BaseActivity> list = showList();
        ActivityController<InternshipSearchSettingActivity> settings = null;
        try {
            await(() -> findText(list.get(), "Robotics intern"));
            // The saved condition comes by its own request; the row shows it when it is there.
            await(() -> ((TextView) list.get().findViewById(R.id.tv_search_condition)).getText().toString().contains("100"));
            Screens.tap(list.get(), R.id.fl_search_condition_container);
            Intent opened = shadowOf(list.get()).getNextStartedActivity();
            assertEquals(InternshipSearchSettingActivity.class.getName(), opened.getComponent().getClassName());

            settings = Robolectric.buildActivity(InternshipSearchSettingActivity.class, opened).setup();
            EditText dayPay = ((CareerInfoLayout) settings.get().findViewById(R.id.cil_pay_per_day)).getEditText();
            assertEquals("100", dayPay.getText().toString());
            dayPay.setText("150");
            Screens.tap(settings.get(), R.id.btn_submit);

            await(settings.get()::isFinishing);
            JSONObject condition = (JSONObject) store.area("internship.conditions").get(user.uid);
            assertEquals(150, condition.getIntValue("dayPay"));
            // The list reloads on the settings' event: let that answer arrive before closing.
            JobsTesting.settle();
        } finally {
            if (settings != null) {
                settings.pause().stop().destroy();
            }
            list.pause().stop().destroy();
        }
    }

    /** An intention picked in the settings is saved; the list opened again names it in its condition row and lists its internships. */
    @Test
    public void thePickedIntentionIsNamedWhenTheListOpensAgain() throws Exception {
        standin.JobEndpoints.addJob(store, JobsTesting.company(store, "Acme Robotics"), "Robotics intern", "Shanghai", 2, null, "软件开发");
        ActivityController<BaseActivity> list = showList();
        ActivityController<BaseActivity> again = null;
        try {
            await(() -> findText(list.get(), "Robotics intern"));
            Screens.tap(list.get(), R.id.fl_search_condition_container);
            InternshipSearchSettingActivity settings = JobsTesting.start(InternshipSearchSettingActivity.class,
                    shadowOf(list.get()).getNextStartedActivity());
            Screens.tap(settings, R.id.cil_intention);
            ChooseIntentionActivity intentions = JobsTesting.start(ChooseIntentionActivity.class,
                    shadowOf(settings).getNextStartedActivity());
            View software = await(() -> findText(intentions, "软件开发"));
            while (!(software.getParent() instanceof RecyclerView)) {
                software = (View) software.getParent();
            }
            Screens.tap(software);
            Screens.tap(settings, R.id.btn_submit);
            await(settings::isFinishing);
            JobsTesting.settle();

            ActivityController<BaseActivity> reopened = showList();
            again = reopened;
            await(() -> {
                TextView condition = (TextView) reopened.get().findViewById(R.id.tv_search_condition);
                return condition != null && condition.getText().toString().contains("软件开发");
            });
            await(() -> findText(reopened.get(), "Robotics intern"));
        } finally {
            if (again != null) {
                again.pause().stop().destroy();
            }
            list.pause().stop().destroy();
        }
    }

    /** A row opens the internship's page, whose favourite is saved by the server. */
    @Test
    public void aRowOpensTheInternshipWhichCanBeFavourited() throws Exception {
        JSONObject internship = JobsTesting.internship(store, JobsTesting.company(store, "Acme Robotics"), "Robotics intern");
        internship.put("workTime", "3 days a week");
        internship.put("recruitmentNum", 3);

        ActivityController<BaseActivity> list = showList();
        try {
            View title = await(() -> findText(list.get(), "Robotics intern"));
            while (!(title.getParent() instanceof RecyclerView)) {
                title = (View) title.getParent();
            }
            Screens.tap(title);
            Intent opened = shadowOf(list.get()).getNextStartedActivity();
            assertEquals(InternshipActivity.class.getName(), opened.getComponent().getClassName());

            InternshipActivity page = JobsTesting.start(InternshipActivity.class, opened);
            await(() -> findText(page, "Acme Robotics"));
            assertEquals("Work time: 3 days a week", ((TextView) page.findViewById(R.id.tv_work_time)).getText().toString());
            assertEquals("Openings: 3", ((TextView) page.findViewById(R.id.tv_recruit_count)).getText().toString());
            Screens.tap(page, R.id.iv_favorite);
            await(() -> store.area("internship.favorites").containsKey(user.uid + "|" + internship.getString("id")));
        } finally {
            list.pause().stop().destroy();
        }
    }
}
