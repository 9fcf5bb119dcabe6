package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.activity.job.JobDetailActivity;
import com.cynefen.activity.resume.OnboardPickerActivity;
import com.cynefen.activity.resume.ResumeApplyActivity;
import com.cynefen.activity.resume.ResumeApplyPrepareActivity;
import com.cynefen.activity.resume.ResumeListActivity;
import com.cynefen.activity.setting.DistrictPickerActivity;
import com.cynefen.activity.setting.ProvincePickerActivity;
import com.cynefen.dto.Job;
import com.cynefen.dto.Onboard;
import com.cynefen.logic.impl.BaseJobLogic;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.OlderEndpoints;
import standin.Store;

/**
 * Résumé apply: the job page's Apply opens the prepare screen, which loads the user's resumes, profile
 * and last application from the server and opens the form with them; the form, preset from the last
 * application, takes the picks of its rows, submits and the server keeps the application.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeApplyTest {

    @Before
    public void startOlderApplication() throws Exception {
        OlderTesting.startOlderApplication();
    }

    @After
    public void releaseDatabaseHelper() {
        Screens.closeAll();
        OlderTesting.releaseDatabaseHelper();
    }

    @Test
    public void appliesFromTheJobPageWithTheLastApplicationsValuesAndThePicks() throws Exception {
        Store.Account me = OlderTesting.signIn("applicant");
        Store store = OlderTesting.store();
        String resumeId = OlderEndpoints.addResume(store, me, "My CV");
        String otherId = OlderEndpoints.addResume(store, me, "Design CV");
        me.profile.put("name", "Ann");
        me.profile.put("education", 3);
        JSONObject university = new JSONObject();
        university.put("id", "u1");
        university.put("name", "North University");
        me.profile.put("university", university);
        me.profile.put("major", "Physics");
        List<Onboard> onboards = OlderTesting.logic().getApplyLogic().getOnboardList();
        JSONObject last = new JSONObject();
        last.put("resumeId", resumeId);
        last.put("onboardTime", onboards.get(0).getCode());
        last.put("locale", "110000");
        store.area("older.lastApply").put(me.uid, last);
        Job job = new Job();
        job.setId("job7");
        job.setTitle("Lab assistant");
        job.setBenefits("Free lunch");
        new BaseJobLogic().updateJob(job);

        // the job page (opened from the older chat) lies over the program's main screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobDetailActivity page = Robolectric.buildActivity(JobDetailActivity.class,
                new Intent().putExtra("com.cynefen.activity.job.JobDetailActivity.jobId", "job7")).setup().get();
        Screens.tap(page, R.id.applyFloatActionBtn);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ResumeApplyPrepareActivity prepare = Screens.follow(Screens.awaitStarted(main), ResumeApplyPrepareActivity.class);
        final ResumeApplyActivity activity = Screens.follow(Screens.awaitStarted(prepare), ResumeApplyActivity.class);
        assertEquals("My CV", text(activity, R.id.choose_resume_tv));
        // a row with no value from the last application (its city is none the app knows) shows its label
        assertEquals("Current city", String.valueOf(((TextView) activity.findViewById(R.id.choose_current_city_tv)).getHint()));

        // each row opens its picker; the pick shows beside the row
        Screens.tap(activity, R.id.choose_resume_tv);
        ResumeListActivity resumes = Screens.follow(Screens.awaitStarted(activity), ResumeListActivity.class);
        Screens.tap(Screens.await(() -> rowWith((ViewGroup) resumes.findViewById(R.id.resume_rv), "Design CV")));
        assertEquals("Design CV", text(activity, R.id.tv_choose_resume));
        Screens.tap(activity, R.id.choose_onboard_tv);
        OnboardPickerActivity onboardPicker = Screens.follow(Screens.awaitStarted(activity), OnboardPickerActivity.class);
        Screens.tapItem((ListView) onboardPicker.findViewById(R.id.listview_onboard), 1);
        assertEquals(onboards.get(1).getName(), text(activity, R.id.tv_choose_onboard));
        Screens.tap(activity, R.id.choose_current_city_tv);
        ProvincePickerActivity provinces = Screens.follow(Screens.awaitStarted(activity), ProvincePickerActivity.class);
        ListView provinceList = (ListView) provinces.findViewById(R.id.province_listview);
        int shanghai = 0;
        while (!"Shanghai".equals(provinceList.getItemAtPosition(shanghai))) {
            shanghai++;
        }
        Screens.tapItem(provinceList, shanghai);
        DistrictPickerActivity districts = Screens.follow(Screens.awaitStarted(provinces), DistrictPickerActivity.class);
        Screens.tap(Screens.await(() -> rowWith((ViewGroup) districts.findViewById(R.id.districts_recyclerview), "Shanghai")));
        assertEquals("Shanghai-Shanghai", text(activity, R.id.tv_choose_current_city));

        Screens.tap(activity.findViewById(R.id.btn_resume_apply_submit));
        Screens.await(() -> activity.isFinishing());
        JSONObject applied = (JSONObject) store.area("older.applications").get(me.uid + ">job7");
        assertEquals(otherId, applied.getString("resumeId"));
        assertEquals(String.valueOf(onboards.get(1).getCode()), applied.getString("onboardTime"));
        assertEquals("sh_sh", applied.getString("locale"));
        assertTrue(OlderTesting.logic().getJobLogic().findJob("job7").getApplied());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows the text, or null. */
    private static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(list.getId() == R.id.resume_rv ? R.id.title : R.id.name);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
