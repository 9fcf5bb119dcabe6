package com.cynefen.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.activity.job.JobDetailActivity;
import com.cynefen.activity.profile.ProfileActivity;
import com.cynefen.activity.resume.OnboardPickerActivity;
import com.cynefen.activity.resume.ResumeApplyActivity;
import com.cynefen.activity.resume.ResumeApplyPrepareActivity;
import com.cynefen.activity.resume.ResumeListActivity;
import com.cynefen.activity.setting.CollegePickerActivity;
import com.cynefen.activity.setting.DistrictPickerActivity;
import com.cynefen.activity.setting.EducationPickerActivity;
import com.cynefen.activity.setting.ProvincePickerActivity;
import com.cynefen.activity.setting.UniversityPickerActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.OlderEndpoints;
import standin.Store;

/**
 * Résumé apply: the job page's Apply opens the prepare screen, which loads the user's resumes, profile
 * and last application from the server and opens the form with them; the form, preset from the last
 * application, takes the picks of its rows, submits and the server keeps the application. Without a resume to apply
 * with, a notice says so.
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
        OlderEndpoints.addResume(store, me, "Old CV", "No education", "No photo");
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
        ResumeApplyPrepareActivity prepare = applyFromTheJobPage("job7");
        final ResumeApplyActivity activity = Screens.follow(Screens.awaitStarted(prepare), ResumeApplyActivity.class);
        assertEquals("My CV", text(activity, R.id.tv_choose_resume));
        // a row with no value from the last application (its city is none the app knows) shows its label
        assertEquals("Current city", String.valueOf(((TextView) activity.findViewById(R.id.choose_current_city_tv)).getHint()));

        // each row opens its picker; the pick shows beside the row, in place of the preset value
        Screens.tap(activity, R.id.choose_resume_tv);
        ResumeListActivity resumes = Screens.follow(Screens.awaitStarted(activity), ResumeListActivity.class);
        // a résumé with errors shows what it lacks
        View old = Screens.await(() -> rowWith((ViewGroup) resumes.findViewById(R.id.resume_rv), R.id.title, "Old CV"));
        assertEquals("No education,No photo", ((TextView) old.findViewById(R.id.errors_view)).getText().toString());
        assertTrue(old.findViewById(R.id.errors_view).isShown());
        Screens.tap(Screens.await(() -> rowWith((ViewGroup) resumes.findViewById(R.id.resume_rv), R.id.title, "Design CV")));
        assertEquals("Design CV", text(activity, R.id.tv_choose_resume));
        assertEquals("", text(activity, R.id.choose_resume_tv));
        Screens.tap(activity, R.id.choose_onboard_tv);
        OnboardPickerActivity onboardPicker = Screens.follow(Screens.awaitStarted(activity), OnboardPickerActivity.class);
        Screens.tapItem((ListView) onboardPicker.findViewById(R.id.listview_onboard), 1);
        assertEquals(onboards.get(1).getName(), text(activity, R.id.tv_choose_onboard));
        Screens.tap(activity, R.id.choose_current_city_tv);
        ProvincePickerActivity provinces = pickShanghai(activity);
        DistrictPickerActivity districts = Screens.follow(Screens.awaitStarted(provinces), DistrictPickerActivity.class);
        Screens.tap(Screens.await(() -> rowWith((ViewGroup) districts.findViewById(R.id.districts_recyclerview), R.id.name, "Shanghai")));
        assertEquals("Shanghai-Shanghai", text(activity, R.id.tv_choose_current_city));

        Screens.tap(activity.findViewById(R.id.btn_resume_apply_submit));
        Screens.await(() -> activity.isFinishing());
        JSONObject applied = (JSONObject) store.area("older.applications").get(me.uid + ">job7");
        assertEquals(otherId, applied.getString("resumeId"));
        assertEquals(String.valueOf(onboards.get(1).getCode()), applied.getString("onboardTime"));
        assertEquals("sh_sh", applied.getString("locale"));
        assertTrue(OlderTesting.logic().getJobLogic().findJob("job7").getApplied());
    }

    @Test
    public void anEmptyProfileIsCompletedBeforeTheApplyForm() throws Exception {
        Store.Account me = OlderTesting.signIn("newcomer");
        Store store = OlderTesting.store();
        OlderEndpoints.addResume(store, me, "My CV");
        ResumeApplyPrepareActivity prepare = applyFromTheJobPage("job8");

        // the profile lacks everything: its form says what goes in each field
        ActivityController<ProfileActivity> form = Robolectric.buildActivity(ProfileActivity.class,
                Screens.awaitStarted(prepare)).setup();
        ProfileActivity profile = form.get();
        assertEquals("Name", hint(profile, R.id.name));
        assertEquals("Education", hint(profile, R.id.education));
        assertEquals("University", hint(profile, R.id.university_tv));
        assertEquals("Major", hint(profile, R.id.major));
        ((EditText) profile.findViewById(R.id.name)).setText("Bo");
        Screens.tap(profile, R.id.education);
        EducationPickerActivity educations = Screens.follow(Screens.awaitStarted(profile), EducationPickerActivity.class);
        Screens.tapItem((ListView) educations.findViewById(R.id.education_listview), 2);
        Screens.tap(profile, R.id.university_tv);
        ProvincePickerActivity provinces = pickShanghai(profile);
        UniversityPickerActivity universities = Screens.follow(Screens.awaitStarted(provinces), UniversityPickerActivity.class);
        Screens.tap(Screens.await(() -> rowWith((ViewGroup) universities.findViewById(R.id.universities_recycler_view), R.id.text_view, "复旦大学")));
        CollegePickerActivity colleges = Screens.follow(Screens.awaitStarted(universities), CollegePickerActivity.class);
        Screens.tap(Screens.await(() -> rowWith((ViewGroup) colleges.findViewById(R.id.colleges_recyclerview), R.id.text_view, "经济学院")));
        assertEquals("复旦大学-经济学院", text(profile, R.id.university_tv));
        ((EditText) profile.findViewById(R.id.major)).setText("History");

        Screens.tap(profile, R.id.btn_profile_submit);
        Screens.await(() -> profile.isFinishing());
        form.pause().stop().destroy();
        Screens.follow(Screens.awaitStarted(prepare), ResumeApplyActivity.class);
        assertEquals("Bo", me.profile.get("name"));
        assertEquals(3, me.profile.get("education"));
        assertEquals("History", me.profile.get("major"));
        assertEquals("复旦大学", ((JSONObject) me.profile.get("university")).getString("name"));
    }

    @Test
    public void withoutAResumeToApplyWithTheNoticeSaysSo() throws Exception {
        Store.Account me = OlderTesting.signIn("no-cv");
        OlderEndpoints.addResume(OlderTesting.store(), me, "Old CV", "No education");
        ResumeApplyPrepareActivity prepare = applyFromTheJobPage("job9");

        MaterialDialog notice = (MaterialDialog) Screens.await(() -> ShadowDialog.getLatestDialog());
        assertEquals("Notice", notice.getTitleView().getText().toString());
        assertEquals("You have no resume to apply with", notice.getContentView().getText().toString());
        notice.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(prepare.isFinishing());
    }

    /** The job page (opened from the older chat) over the program's main screen: its Apply opens the prepare screen. */
    private static ResumeApplyPrepareActivity applyFromTheJobPage(String jobId) throws Exception {
        Job job = new Job();
        job.setId(jobId);
        job.setTitle("Lab assistant");
        job.setBenefits("Free lunch");
        new BaseJobLogic().updateJob(job);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobDetailActivity page = Robolectric.buildActivity(JobDetailActivity.class,
                new Intent().putExtra("com.cynefen.activity.job.JobDetailActivity.jobId", jobId)).setup().get();
        Screens.tap(page, R.id.applyFloatActionBtn);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return Screens.follow(Screens.awaitStarted(main), ResumeApplyPrepareActivity.class);
    }

    /** Taps Shanghai in the province picker the screen has opened. */
    private static ProvincePickerActivity pickShanghai(Activity from) throws Exception {
        ProvincePickerActivity provinces = Screens.follow(Screens.awaitStarted(from), ProvincePickerActivity.class);
        ListView provinceList = (ListView) provinces.findViewById(R.id.province_listview);
        int shanghai = 0;
        while (!"Shanghai".equals(provinceList.getItemAtPosition(shanghai))) {
            shanghai++;
        }
        Screens.tapItem(provinceList, shanghai);
        return provinces;
    }

    private static String hint(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getHint());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row of the list whose view of that id shows the text, or null. */
    private static View rowWith(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(id);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
