package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.cynefen.R;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerJobIntentEditActivity;
import com.cynefen.ui.activity.city.CityPickerActivity;
import com.cynefen.ui.activity.city.DistrictPickerActivity;
import com.cynefen.ui.activity.intention.ChooseIntentionActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The job intent editor's city: the city picker lists the database's seeded cities, a province-level
 * city leads to its districts, and the picked place is saved with the job intent to the server. Its
 * job type comes from the intention picker (the server's list) and is saved the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class JobIntentCityTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    private static final String EXTRA_OBJECTIVE = "com.cynefen.ui.activity.career.CareerJobIntentEditActivity.EXTRA_OBJECTIVE";

    @Test
    public void pickedCityIsSavedWithTheJobIntent() throws Exception {
        TestSession.signIn("13900000061", "secret");
        Objective.Segment segment = new Objective.Segment();
        segment.setSeekJobStatus("0");
        segment.setJobKind(Arrays.asList("全职"));
        segment.setJobTitle("安卓开发");
        final CareerJobIntentEditActivity editor = CareerViews.open(opened, CareerJobIntentEditActivity.class,
                new Intent().putExtra(EXTRA_OBJECTIVE, segment));

        CareerViews.assertRowsNamed(editor);
        assertEquals(editor.getString(R.string.text_job_full), ((CheckBox) editor.findViewById(R.id.cb_choose_full)).getText().toString());
        assertEquals(editor.getString(R.string.text_job_intern), ((CheckBox) editor.findViewById(R.id.cb_choose_intern)).getText().toString());
        Screens.tap(editor.findViewById(R.id.cil_address));
        CityPickerActivity cities = CareerViews.follow(opened, Screens.awaitStarted(editor), CityPickerActivity.class);
        CareerViews.clickRow(cities.findViewById(R.id.rv_cities), "Shanghai");
        DistrictPickerActivity districts = CareerViews.follow(opened, Screens.awaitStarted(cities), DistrictPickerActivity.class);
        CareerViews.clickRow(districts.findViewById(R.id.rv_districts), "Shanghai");
        assertTrue(districts.isFinishing());

        Screens.await(() -> CareerViews.findText(editor.findViewById(R.id.cil_address), "Shanghai"));
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        assertEquals(12, shadowOf(editor).getResultCode());

        Objective.Segment stored = new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getObjective().getFirstSegment();
        assertEquals("sh_sh", stored.getCity().getValue());
        assertEquals("0", stored.getSeekJobStatus());
        // the desired job it showed is kept, though no job field was picked
        assertEquals("安卓开发", stored.getJobTitle());
    }

    @Test
    public void pickedJobTypeIsSavedWithTheJobIntent() throws Exception {
        TestSession.signIn("13900000062", "secret");
        Objective.Segment segment = new Objective.Segment();
        segment.setSeekJobStatus("0");
        segment.setJobKind(Arrays.asList("全职"));
        final CareerJobIntentEditActivity editor = CareerViews.open(opened, CareerJobIntentEditActivity.class,
                new Intent().putExtra(EXTRA_OBJECTIVE, segment));

        Screens.tap(editor.findViewById(R.id.cil_intent_job_type));
        ChooseIntentionActivity intentions = CareerViews.follow(opened, Screens.awaitStarted(editor), ChooseIntentionActivity.class);
        CareerViews.clickRow(intentions.findViewById(R.id.rv_items), "市场营销");
        assertTrue(intentions.isFinishing());

        Screens.await(() -> CareerViews.findText(editor.findViewById(R.id.cil_intent_job_type), "市场营销"));
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        assertEquals(12, shadowOf(editor).getResultCode());

        Objective.Segment stored = new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getObjective().getFirstSegment();
        assertEquals("marketing", stored.getIntentionId());
        assertEquals("市场营销", stored.getIntentionName());

        // my career opens the saved intent (a job field, any city) in the editor again
        CareerJobIntentEditActivity again = CareerViews.open(opened, CareerJobIntentEditActivity.class,
                new Intent().putExtra(EXTRA_OBJECTIVE, stored));
        Screens.await(() -> CareerViews.findText(again.findViewById(R.id.cil_intent_job_type), "市场营销"));
    }

    @Test
    public void anIntentNotSeekingAJobIsSavedAsShown() throws Exception {
        TestSession.signIn("13900000063", "secret");
        Objective.Segment segment = new Objective.Segment();
        segment.setSeekJobStatus("1");
        final CareerJobIntentEditActivity editor = CareerViews.open(opened, CareerJobIntentEditActivity.class,
                new Intent().putExtra(EXTRA_OBJECTIVE, segment));

        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        assertEquals(12, shadowOf(editor).getResultCode());
        assertEquals("1", new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getObjective().getFirstSegment().getSeekJobStatus());
    }
}
