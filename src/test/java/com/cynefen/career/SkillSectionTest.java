package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynefen.R;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.Skills;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerSkillEditActivity;
import com.cynefen.ui.activity.career.ChooseSkillCertificateActivity;
import com.cynefen.ui.activity.career.ChooseSkillTypeActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A new skill of my career: its type and certificate come from the server's lists, the score is
 * typed (a one-letter note is refused with its range), and the skill is saved to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillSectionTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    @Test
    public void pickedCertificateIsSavedWithItsScore() throws Exception {
        TestSession.signIn("13900000101", "secret");
        final CareerSkillEditActivity editor = CareerViews.open(opened, CareerSkillEditActivity.class, new Intent());

        CareerViews.assertRowsNamed(editor);
        Screens.tap(editor.findViewById(R.id.cil_skill_category));
        ChooseSkillTypeActivity types = CareerViews.follow(opened, Screens.awaitStarted(editor), ChooseSkillTypeActivity.class);
        CareerViews.clickRow(types.findViewById(R.id.rv_items), "语言");
        ChooseSkillCertificateActivity certificates =
                CareerViews.follow(opened, Screens.awaitStarted(types), ChooseSkillCertificateActivity.class);
        CareerViews.clickRow(certificates.findViewById(R.id.rv_items), "英语六级");
        Screens.await(() -> CareerViews.findText(editor.findViewById(R.id.cil_skill_category), "英语六级"));

        ((CareerInfoLayout) editor.findViewById(R.id.cil_score)).getEditText().setText("560");
        // a one-letter note is refused with the range it must be in
        ((CareerInfoLayout) editor.findViewById(R.id.cil_skill_complement)).getEditText().setText("A");
        Screens.tap(editor.findViewById(R.id.btn_submit));
        ShadowLooper.idleMainLooper();
        assertEquals("The skill note must be 2 to 100 characters", ShadowToast.getTextOfLatestToast());
        ((CareerInfoLayout) editor.findViewById(R.id.cil_skill_complement)).getEditText().setText("");
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        // 14: a new skill, which my career adds to its list
        assertEquals(14, shadowOf(editor).getResultCode());

        Skills.Segment stored = new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getSkills().getFirstSegment();
        assertEquals("560", stored.getLevel());
        assertEquals("cet6", stored.getCategory().getCertificate().getValue());
    }
}
