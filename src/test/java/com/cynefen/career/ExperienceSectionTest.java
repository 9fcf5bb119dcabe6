package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynefen.R;
import com.cynefen.mv_.model.api.career.RetrofitAddSectionApi;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.Intention;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerExperienceEditActivity;
import com.cynefen.ui.activity.career.EditCareerExperienceContentActivity;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.activity.intention.ChooseCareerExperienceIntentionActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;
import com.cynefen.ui.view.career.CareerInfoMultiLineLayout;
import com.cynefen.ui.widget.BusinessWordLengthWatchEditText;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An experience of my career: its content is written on its own page and comes back to the editor,
 * which saves the experience to the server; a new experience offers no Delete and says where to tap to write its
 * job duty, and an experience without its company can't be submitted; one deleted in My career leaves its header.
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceSectionTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    private static final String EXTRA = "com.cynefen.ui.activity.career.CareerPersonalExperienceEditActivity.EXTRA_EXPERIENCE";

    @Test
    public void writtenContentIsSavedWithTheExperience() throws Exception {
        TestSession.signIn("13900000091", "secret");
        Experiences.Segment segment = experience();
        Intent intent = new Intent().putExtra(EXTRA, segment)
                .putExtra("com.cynefen.ui.activity.career.CareerExperienceEditActivity.EXTRA_JOB_INTENTION", new Intention(null, "通用"));
        final CareerExperienceEditActivity editor = CareerViews.open(opened, CareerExperienceEditActivity.class, intent);

        CareerViews.assertRowsNamed(editor);
        Screens.tap(editor.findViewById(R.id.cil_job_duty));
        EditCareerExperienceContentActivity content =
                CareerViews.follow(opened, Screens.awaitStarted(editor), EditCareerExperienceContentActivity.class);
        // without a job intent the page shows the general model essays
        Screens.await(() -> CareerViews.findText(content.findViewById(R.id.rv_modelessays), "学生会工作"));
        assertEquals(content.getString(R.string.text_you_can_write_experience_this_way, "通用"),
                String.valueOf(((android.widget.TextView) content.findViewById(R.id.tv_modelessays_title)).getText()));
        // a field chosen from its list shows that field's model essays
        Screens.tap(content.findViewById(R.id.tv_change_intention));
        ChooseCareerExperienceIntentionActivity fields = CareerViews.follow(opened, Screens.awaitStarted(content),
                ChooseCareerExperienceIntentionActivity.class);
        CareerViews.clickRow(fields.findViewById(R.id.rv_items), "市场营销");
        assertTrue(fields.isFinishing());
        Screens.await(() -> CareerViews.findText(content.findViewById(R.id.rv_modelessays), "市场调研"));
        assertEquals(content.getString(R.string.text_you_can_write_experience_this_way, "市场营销"),
                String.valueOf(((android.widget.TextView) content.findViewById(R.id.tv_modelessays_title)).getText()));
        // longer than 200 (each 负 counts 2), within the 1000 the page checks
        String duty = "负责订单模块的接口".repeat(30);
        ((BusinessWordLengthWatchEditText) content.findViewById(R.id.edt_content)).getEdtitText().setText(duty);
        shadowOf(content).clickMenuItem(R.id.action_confirm);
        Screens.await(content::isFinishing);

        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        assertEquals(12, shadowOf(editor).getResultCode());
        Experiences.Segment saved = shadowOf(editor).getResultIntent().getParcelableExtra(EXTRA);
        assertNotNull(saved.getId());

        Experiences.Segment stored = new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getExperiences().getFirstSegment();
        assertEquals(saved.getId(), stored.getId());
        assertEquals(duty, stored.getContent().get(0));
        assertEquals("某网络公司", stored.getTitle());
    }

    @Test
    public void deleteIsOfferedForAKeptExperienceAndSubmitForACompleteOne() throws Exception {
        TestSession.signIn("13900000092", "secret");
        CareerExperienceEditActivity added = CareerViews.open(opened, CareerExperienceEditActivity.class, new Intent());
        assertFalse(added.findViewById(R.id.btn_submit_delete).isShown());
        assertFalse(added.findViewById(R.id.btn_submit).isEnabled());
        // its job duty, written on its own page, says where to tap
        assertEquals(added.getString(R.string.text_career_tap_to_write),
                String.valueOf(((CareerInfoMultiLineLayout) added.findViewById(R.id.cil_job_duty)).getTextView().getHint()));

        Experiences.Segment segment = experience();
        CareerExperienceEditActivity kept = CareerViews.open(opened, CareerExperienceEditActivity.class,
                new Intent().putExtra(EXTRA, segment));
        ((CareerInfoLayout) kept.findViewById(R.id.cil_company)).getEditText().setText("");
        assertFalse(kept.findViewById(R.id.btn_submit).isEnabled());
        assertTrue(kept.findViewById(R.id.btn_submit_delete).isShown());
        // a company and job title too short are refused, each named as the rows name them
        ((CareerInfoLayout) kept.findViewById(R.id.cil_company)).getEditText().setText("A");
        ((CareerInfoLayout) kept.findViewById(R.id.cil_job_title)).getEditText().setText("B");
        Screens.tap(kept.findViewById(R.id.btn_submit));
        assertEquals("The company must be 2 to 100 characters\nThe job title must be 2 to 100 characters",
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** I still work there: the leaving date cleared from a kept experience is saved without one. */
    @Test
    public void aClearedLeavingDateIsSaved() throws Exception {
        TestSession.signIn("13900000093", "secret");
        Experiences.Segment segment = experience();
        segment.setEndDate(1455700000000L);
        CareerPostApiVO added = new CareerPostApiVO();
        added.setSectionName("experiences");
        added.setData(segment);
        Experiences.Segment kept = new RetrofitAddSectionApi().post(added).toBlocking().first().getExperiences();
        CareerExperienceEditActivity editor = CareerViews.open(opened, CareerExperienceEditActivity.class,
                new Intent().putExtra(EXTRA, kept));

        Screens.tap(editor.findViewById(R.id.cil_leave_job_time));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_clear));
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        // my career shows the experience it is handed back: until now
        assertNull(((Experiences.Segment) shadowOf(editor).getResultIntent().getParcelableExtra(EXTRA)).getEndDate());
        assertNull(new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getExperiences().getFirstSegment().getEndDate());
    }

    /** Clearing the leaving date of a kept experience is an edit: leaving then asks before discarding it. */
    @Test
    public void leavingAfterClearingTheLeavingDateAsksFirst() {
        Experiences.Segment segment = experience();
        segment.setEndDate(1455700000000L);
        CareerExperienceEditActivity editor = CareerViews.open(opened, CareerExperienceEditActivity.class,
                new Intent().putExtra(EXTRA, segment));

        Screens.tap(editor.findViewById(R.id.cil_leave_job_time));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_clear));
        editor.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    /** An experience saved without content (as Complete your profile saves the job of a working user) opens from my career. */
    @Test
    public void anExperienceSavedWithoutContentOpensFromMyCareer() throws Exception {
        TestSession.signIn("13900000094", "secret");
        Experiences.Segment segment = experience();
        segment.setContent(null);
        segment.setImages(null);
        com.cynefen.jobs.JobDetailTest.addToCareer("experiences", segment);

        MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        CareerViews.clickRow(page.findViewById(R.id.rv_content), "某网络公司");
        CareerExperienceEditActivity editor = CareerViews.follow(opened, Screens.awaitStarted(page), CareerExperienceEditActivity.class);
        assertEquals("某网络公司", ((CareerInfoLayout) editor.findViewById(R.id.cil_company)).getText().toString());
    }

    /** An experience the editor is handed to change: a company, a position, a start and one line of content. */
    /** An experience deleted in My career: the header names the latest of those left. */
    @Test
    public void theHeaderFollowsADeletedExperience() throws Exception {
        TestSession.signIn("13900000094", "secret");
        com.cynefen.mv_.model.dto.career.Educations.Segment school = new com.cynefen.mv_.model.dto.career.Educations.Segment();
        school.setUniversity(new com.cynefen.mv_.model.dto.career.University());
        school.getUniversity().setName("复旦大学");
        school.setStartDate(1409500000000L);
        school.setEndDate(1530000000000L); // finished: the header shows the latest experience
        com.cynefen.jobs.JobDetailTest.addToCareer("educations", school);
        com.cynefen.jobs.JobDetailTest.addToCareer("experiences", experience());
        Experiences.Segment later = experience();
        later.setTitle("某银行");
        later.setStartDate(1540000000000L);
        com.cynefen.jobs.JobDetailTest.addToCareer("experiences", later);

        final MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        android.widget.TextView header = page.findViewById(R.id.tv_experience);
        Screens.await(() -> header.isShown() && header.getText().toString().contains("某银行"));
        CareerViews.clickRow(page.findViewById(R.id.rv_content), "某银行");
        Intent request = Screens.awaitStarted(page);
        CareerExperienceEditActivity editor = CareerViews.follow(opened, request, CareerExperienceEditActivity.class);
        Screens.tap(editor.findViewById(R.id.btn_submit_delete));
        Screens.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        Screens.await(editor::isFinishing);
        shadowOf(page).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        Screens.await(() -> page.getString(R.string.text_experiences_2, "某网络公司").contentEquals(header.getText()));
    }

    private static Experiences.Segment experience() {
        Experiences.Segment segment = new Experiences.Segment();
        segment.setTitle("某网络公司");
        segment.setSubtitle("开发实习生");
        segment.setStartDate(1435700000000L);
        segment.setContent(Arrays.asList("写接口"));
        segment.setImages(new ArrayList<>());
        return segment;
    }
}
