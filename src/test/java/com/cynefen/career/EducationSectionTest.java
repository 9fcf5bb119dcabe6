package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.event.UniversityAndCollegePickedEvent;
import com.cynefen.testing.Screens;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.CareerApiVO;
import com.cynefen.mv_.model.dto.career.College;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerEducationEditActivity;
import com.cynefen.ui.activity.career.CareerEducationsActivity;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.CareerEndpoints;
import standin.Store;

/**
 * Edit an education of my career, save it to the stand-in server and read the career again; an
 * incomplete GPA is refused before anything is sent; Delete asks whether to delete the education.
 */
@RunWith(RobolectricTestRunner.class)
public class EducationSectionTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    private static final String EXTRA = "com.cynefen.ui.activity.career.CareerEducationEditActivity.EXTRA_EDUCATIONS";
    private static int logins;
    private Store.Account account;

    @Before
    public void signIn() {
        TestSession.server().install(new CareerEndpoints());
        // a fresh login per test: the server logs a phone in as the first account that has it
        account = TestSession.signIn("1390000" + (1000 + logins++), "secret");
    }

    private static Educations.Segment education() {
        Educations.Segment segment = new Educations.Segment();
        University university = new University();
        university.setName("复旦大学");
        College college = new College();
        college.setName("经济学院");
        segment.setUniversity(university);
        segment.setCollege(college);
        segment.setStartDate(1409500000000L);
        segment.setMajor("金融");
        segment.setDegree("Bachelor");
        return segment;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Someone's list of educations: one without major or degree shows its school, without "null". */
    @Test
    public void theListShowsAnEducationWithoutMajorOrDegreeWithoutNull() throws Exception {
        Educations.Segment segment = education();
        segment.setId("education-1");
        segment.setMajor(null);
        segment.setDegree(null);
        segment.setCourse(new ArrayList<>());
        Educations educations = new Educations();
        educations.setSegments(new ArrayList<>(java.util.Arrays.asList(segment)));
        CareerEducationsActivity page = CareerViews.open(opened, CareerEducationsActivity.class,
                new Intent().putExtra("com.activity.career.CareerEducationsActivity.EXTRA_EDUCATION", educations));

        TextView school = Screens.await(() -> CareerViews.findText(page.findViewById(R.id.rv_list), "经济学院"));
        assertEquals("复旦大学 经济学院", school.getText().toString().trim());
    }

    @Test
    public void savedEducationIsShownAgain() throws Exception {
        final CareerEducationEditActivity editor = CareerViews.open(opened, CareerEducationEditActivity.class,
                new Intent().putExtra(EXTRA, education()));
        Screens.tap(editor.findViewById(R.id.btn_submit));
        waitFor(() -> editor.isFinishing());

        Intent result = shadowOf(editor).getResultIntent();
        Educations.Segment saved = result.getParcelableExtra(EXTRA);
        assertNotNull(saved.getId());
        assertEquals("金融", saved.getMajor());

        CareerApiVO career = new RetrofitCareerApi().fetchCareer().toBlocking().first();
        Educations.Segment shown = career.getCareer().getEducations().getFirstSegment();
        assertEquals(saved.getId(), shown.getId());
        assertEquals("复旦大学", shown.getUniversity().getName());
    }

    /** An education added after a later one: My career's header names the latest, as its first row does. */
    @Test
    public void theHeaderNamesTheLatestEducation() throws Exception {
        Educations.Segment latest = education();
        latest.setEndDate(1530000000000L);
        com.cynefen.jobs.JobDetailTest.addToCareer("educations", latest);
        Educations.Segment earlier = education();
        earlier.getUniversity().setName("北京大学");
        earlier.setStartDate(1300000000000L);
        earlier.setEndDate(1400000000000L);
        com.cynefen.jobs.JobDetailTest.addToCareer("educations", earlier);

        MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        TextView header = page.findViewById(R.id.tv_education);
        Screens.await(() -> header.isShown() && header.length() > 0);
        assertEquals(page.getString(R.string.text_educations_2, "复旦大学"), header.getText().toString());
    }

    @Test
    public void deleteAsksToDeleteTheEducation() {
        CareerEducationEditActivity editor = CareerViews.open(opened, CareerEducationEditActivity.class,
                new Intent().putExtra(EXTRA, education()));
        Screens.tap(editor.findViewById(R.id.btn_submit_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete this entry?",
                String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText()));
    }

    @Test
    public void incompleteGpaIsRefused() throws Exception {
        final CareerEducationEditActivity editor = CareerViews.open(opened, CareerEducationEditActivity.class,
                new Intent().putExtra(EXTRA, education()));
        Screens.tap(editor.findViewById(R.id.tv_more));
        Screens.await(() -> editor.findViewById(R.id.cil_course).isShown());
        CareerViews.assertRowsNamed(editor);
        ((EditText) editor.findViewById(R.id.edt_gpa_average)).setText("3.5");
        Screens.tap(editor.findViewById(R.id.btn_submit));
        ShadowLooper.idleMainLooper();

        assertEquals(editor.getString(R.string.text_education_gpa_incomplete), ShadowToast.getTextOfLatestToast());
        JSONObject stored = (JSONObject) TestSession.server().store().area("career").get(account.uid);
        assertTrue(stored == null || ((JSONArray) stored.getJSONObject("educations").get("segments")).isEmpty());
    }

    @Test
    public void newEducationSubmitsOnlyOnceComplete() throws Exception {
        CareerEducationEditActivity editor = CareerViews.open(opened, CareerEducationEditActivity.class, new Intent());
        View submit = editor.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());

        // the school comes as the school picker posts it; then start date, major and degree
        EventBus.getDefault().post(new UniversityAndCollegePickedEvent(education().getUniversity()));
        Screens.tap(editor.findViewById(R.id.cil_start_time));
        // a finger drags the year wheel a row down: the year before is picked, and its row shows whole in the wheel
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup years = picker.findViewById(R.id.year_wheel);
        String was = ((TextView) years.getChildAt(2).findViewById(R.id.tv_item_text)).getText().toString();
        int row = years.getChildAt(0).getHeight();
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, row, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, row, 0));
        ShadowLooper.idleMainLooper();
        View current = years.getChildAt(2);
        Rect shown = new Rect();
        assertTrue(current.getGlobalVisibleRect(shown) && shown.height() == current.getHeight());
        String year = ((TextView) current.findViewById(R.id.tv_item_text)).getText().toString();
        assertEquals(String.valueOf(Integer.parseInt(was) - 1), year);
        Screens.tap(picker.findViewById(R.id.btn_confirm));
        assertNotNull(CareerViews.findText(editor.findViewById(R.id.cil_start_time), year));
        ((CareerInfoLayout) editor.findViewById(R.id.cil_major)).getEditText().setText("金融");
        assertFalse(submit.isEnabled());
        Screens.tap(editor.findViewById(R.id.cil_degree));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.cynefen.ui.activity.career.DegreePickerActivity.EXTRA_DEGREE", "Bachelor"));
        assertTrue(submit.isEnabled());
    }

    /** A one-letter major is too short: a form otherwise filled in does not submit it. */
    @Test
    public void aOneLetterMajorKeepsSubmitOff() throws Exception {
        CareerEducationEditActivity editor = CareerViews.open(opened, CareerEducationEditActivity.class, new Intent());
        View submit = editor.findViewById(R.id.btn_submit);
        EventBus.getDefault().post(new UniversityAndCollegePickedEvent(education().getUniversity()));
        Screens.tap(editor.findViewById(R.id.cil_start_time));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Screens.tap(editor.findViewById(R.id.cil_degree));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.cynefen.ui.activity.career.DegreePickerActivity.EXTRA_DEGREE", "Bachelor"));
        ((CareerInfoLayout) editor.findViewById(R.id.cil_major)).getEditText().setText("X");
        assertFalse(submit.isEnabled());
        ((CareerInfoLayout) editor.findViewById(R.id.cil_major)).getEditText().setText("Law");
        assertTrue(submit.isEnabled());
    }
}
