package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.ui.activity.career.CareerEducationEditActivity;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.ui.activity.career.DegreePickerActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The education editor's degree row says Please select until a degree is picked; it opens the degree picker, and the
 * picked degree comes back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class DegreePickerTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    @Test
    public void pickedDegreeReturnsToTheEditor() {
        CareerEducationEditActivity editor = CareerViews.open(opened, CareerEducationEditActivity.class, new Intent());
        CareerInfoLayout degree = editor.findViewById(R.id.cil_degree);
        assertEquals(editor.getString(R.string.text_please_select), degree.getText().toString());
        Screens.tap(degree);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(DegreePickerActivity.class.getName(), started.intent.getComponent().getClassName());

        DegreePickerActivity picker = CareerViews.open(opened, DegreePickerActivity.class, started.intent);
        ListView list = picker.findViewById(R.id.lv_degrees);
        String third = editor.getResources().getStringArray(R.array.degrees)[2];
        Screens.tapItem(list, 2);

        ShadowActivity shadowPicker = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());
        Intent result = shadowPicker.getResultIntent();
        shadowOf(editor).receiveResult(started.intent, shadowPicker.getResultCode(), result);
        assertEquals(third, editor.getDegree());
    }
}
