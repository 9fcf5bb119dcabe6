package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.College;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerEducationEditActivity;
import com.cynefen.ui.activity.career.CollegePickerActivity;
import com.cynefen.ui.activity.career.UniversityPickerActivity;
import com.cynefen.ui.activity.city.ChooseCityOrCountryActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.widget.SideSelector;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Changing an education's school: the province (from the database's seeded cities), then the server's
 * universities there and the university's colleges; the picked school is saved with the education.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolPickerTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    private static final String EXTRA = "com.cynefen.ui.activity.career.CareerEducationEditActivity.EXTRA_EDUCATIONS";

    private static Educations.Segment education() {
        Educations.Segment segment = new Educations.Segment();
        University university = new University();
        university.setName("北京大学");
        College college = new College();
        college.setName("计算机学院");
        segment.setUniversity(university);
        segment.setCollege(college);
        segment.setStartDate(1409500000000L);
        segment.setMajor("金融");
        segment.setDegree("Bachelor");
        return segment;
    }

    @Test
    public void pickedSchoolIsSavedWithTheEducation() throws Exception {
        TestSession.signIn("13900000071", "secret");
        final CareerEducationEditActivity editor = CareerViews.open(opened, CareerEducationEditActivity.class,
                new Intent().putExtra(EXTRA, education()));

        Screens.tap(editor.findViewById(R.id.cil_school));
        ChooseCityOrCountryActivity places = CareerViews.follow(opened, Screens.awaitStarted(editor), ChooseCityOrCountryActivity.class);
        touchStrip(places, 18);
        CareerViews.clickRow(places.findViewById(R.id.rv_cities), "Shanghai");
        UniversityPickerActivity universities = CareerViews.follow(opened, Screens.awaitStarted(places), UniversityPickerActivity.class);
        touchStrip(universities, 5);
        CareerViews.clickRow(universities.findViewById(R.id.rv_universities), "复旦大学");
        CollegePickerActivity colleges = CareerViews.follow(opened, Screens.awaitStarted(universities), CollegePickerActivity.class);
        CareerViews.clickRow(colleges.findViewById(R.id.rv_colleges), "经济学院");

        Screens.await(() -> CareerViews.findText(editor.findViewById(R.id.cil_school), "复旦大学-经济学院"));
        Screens.await(places::isFinishing);
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);

        Educations.Segment stored = new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getEducations().getFirstSegment();
        assertEquals("复旦大学", stored.getUniversity().getName());
        assertEquals("经济学院", stored.getCollege().getName());
    }

    /** Abroad, a country lists the server's universities there (picking one cleared the school: the country had no code). */
    @Test
    public void pickedSchoolAbroadIsSavedWithTheEducation() throws Exception {
        TestSession.signIn("13900000072", "secret");
        final CareerEducationEditActivity editor = CareerViews.open(opened, CareerEducationEditActivity.class,
                new Intent().putExtra(EXTRA, education()));
        Screens.tap(editor.findViewById(R.id.cil_school));
        ChooseCityOrCountryActivity places = CareerViews.follow(opened, Screens.awaitStarted(editor), ChooseCityOrCountryActivity.class);
        View abroad = CareerViews.findText(places.findViewById(R.id.tab_layout), places.getString(R.string.text_abroad));
        while (!abroad.isClickable()) {
            abroad = (View) abroad.getParent();
        }
        Screens.tap(abroad);
        // the pager slides to the countries as the screen draws (Robolectric draws no frames of its own)
        android.support.v4.view.ViewPager pager = places.findViewById(R.id.view_pager);
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth();
        });
        CareerViews.clickRow(places.findViewById(R.id.rv_foreigns), "United States");
        UniversityPickerActivity universities = CareerViews.follow(opened, Screens.awaitStarted(places), UniversityPickerActivity.class);
        View list = universities.findViewById(R.id.rv_universities);
        Screens.await(() -> CareerViews.findText(list, "Stanford University"));
        assertNull(CareerViews.findText(list, "北京大学"));
        // a university abroad is picked without a college
        CareerViews.clickRow(universities.findViewById(R.id.rv_universities), "Stanford University");
        Screens.await(universities::isFinishing);
        assertEquals("Stanford University", String.valueOf(((CareerInfoLayout) editor.findViewById(R.id.cil_school)).getText()));
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        assertEquals("Stanford University", new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getEducations().getFirstSegment().getUniversity().getName());
    }

    /** A finger on the page's A–Z strip at that letter: the marker over the list shows the letter until it lifts. */
    private static void touchStrip(Activity page, int letter) {
        View strip = page.findViewById(R.id.side_selector);
        float y = (strip.getHeight() - 10) * (letter + 0.5f) / SideSelector.letters.length;
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, strip.getWidth() / 2f, y, 0));
        ShadowLooper.idleMainLooper();
        TextView marker = page.findViewById(R.id.alphabet_marker);
        assertTrue(marker.isShown() && marker.getHeight() > 0);
        assertEquals(SideSelector.letters[letter], marker.getText().toString());
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, strip.getWidth() / 2f, y, 0));
        assertFalse(marker.isShown());
    }
}
