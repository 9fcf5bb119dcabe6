package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynefen.R;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerJobIntentEditActivity;
import com.cynefen.ui.activity.city.CityPickerActivity;
import com.cynefen.ui.activity.city.DistrictPickerActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The job intent editor's city: the city picker lists the database's seeded cities, a province-level
 * city leads to its districts, and the picked place is saved with the job intent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class JobIntentCityTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private static final String EXTRA_OBJECTIVE = "com.cynefen.ui.activity.career.CareerJobIntentEditActivity.EXTRA_OBJECTIVE";

    @Test
    public void pickedCityIsSavedWithTheJobIntent() throws Exception {
        TestSession.signIn("13900000061", "secret");
        Objective.Segment segment = new Objective.Segment();
        segment.setSeekJobStatus("0");
        segment.setJobKind(Arrays.asList("全职"));
        final CareerJobIntentEditActivity editor = Robolectric.buildActivity(CareerJobIntentEditActivity.class,
                new Intent().putExtra(EXTRA_OBJECTIVE, segment)).setup().get();

        editor.findViewById(R.id.cil_address).performClick();
        CityPickerActivity cities = Screens.follow(Screens.awaitStarted(editor), CityPickerActivity.class);
        CareerViews.clickRow(cities.findViewById(R.id.rv_cities), "Shanghai");
        DistrictPickerActivity districts = Screens.follow(Screens.awaitStarted(cities), DistrictPickerActivity.class);
        CareerViews.clickRow(districts.findViewById(R.id.rv_districts), "Shanghai");
        assertTrue(districts.isFinishing());

        Screens.await(() -> CareerViews.findText(editor.findViewById(R.id.cil_address), "Shanghai"));
        editor.findViewById(R.id.btn_submit).performClick();
        Screens.await(editor::isFinishing);
        assertEquals(12, shadowOf(editor).getResultCode());

        Objective.Segment stored = new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getObjective().getFirstSegment();
        assertEquals("sh_sh", stored.getCity().getValue());
        assertEquals("0", stored.getSeekJobStatus());
    }
}
