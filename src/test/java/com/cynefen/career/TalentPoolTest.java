package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.module.career.talentpool.TalentPoolActivity;
import com.cynefen.mv_.model.api.career.RetrofitAddSectionApi;
import com.cynefen.mv_.model.api.career.net.RetrofitTalentPoolApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.model.dto.career.Objective;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerJobIntentEditActivity;
import com.cynefen.ui.activity.intention.ChooseIntentionActivity;
import com.cynefen.ui.widget.SettingItem;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The talent pool switch (opened from the My tab's career card): joining is refused while the
 * career lacks what the pool asks for, and the switch goes back; with educations, experiences and a
 * job intent the page shows each condition met and the user joins, and can leave again, as the server
 * then reports. Each test waits for the page's answers and closes the page, so nothing of it runs on
 * after the test.
 */
@RunWith(RobolectricTestRunner.class)
public class TalentPoolTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    private static boolean inPool() {
        return new RetrofitTalentPoolApi().getTalentPool2().toBlocking().first().getTalentPool().getInPool();
    }

    private static void add(String section, Object segment) {
        CareerPostApiVO vo = new CareerPostApiVO();
        vo.setSectionName(section);
        vo.setData(segment);
        new RetrofitAddSectionApi().post(vo).toBlocking().first();
    }

    private TalentPoolActivity open() throws Exception {
        final TalentPoolActivity page = CareerViews.open(opened, TalentPoolActivity.class, new Intent());
        // the page is ready once the pool's conditions are shown
        Screens.await(() -> ((android.widget.ImageView) page.findViewById(R.id.iv_phone_bound)).getDrawable());
        return page;
    }

    private static int icon(TalentPoolActivity page, int id) {
        return Shadows.shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void joinIsRefusedUntilTheCareerIsComplete() throws Exception {
        TestSession.signIn("13900000021", "secret");
        final TalentPoolActivity page = open();
        final SettingItem inPool = page.findViewById(R.id.si_in_pool);

        Screens.tap(inPool);
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("加入人才库失败"));
        assertFalse(inPool.isChecked());
        assertFalse(inPool());
    }

    @Test
    public void joinsAndLeaves() throws Exception {
        TestSession.signIn("13900000022", "secret");
        add("educations", new Educations.Segment());
        add("experiences", new Experiences.Segment());
        add("objective", new Objective.Segment());
        final TalentPoolActivity page = open();
        final SettingItem inPool = page.findViewById(R.id.si_in_pool);
        // every condition met: each condition's icon passes
        for (int condition : new int[]{R.id.iv_phone_bound, R.id.iv_objective_completion, R.id.iv_profile_completion}) {
            assertEquals(R.drawable.ic_pass_22dp, icon(page, condition));
        }

        Screens.tap(inPool);
        Screens.await(TalentPoolTest::inPool);
        CareerViews.awaitLoaded();
        assertTrue(inPool.isChecked());
        // the page congratulates; the user closes that
        ShadowDialog.getLatestDialog().dismiss();

        Screens.tap(inPool);
        Screens.await(() -> !inPool());
        CareerViews.awaitLoaded();
        assertFalse(inPool.isChecked());
    }

    /** The job intent saved from the pool's page opens there again as saved (it opened as before the save). */
    @Test
    public void aJobIntentSavedFromThePoolOpensAgainAsSaved() throws Exception {
        TestSession.signIn("13900000023", "secret");
        final TalentPoolActivity page = open();
        Screens.tap(page.findViewById(R.id.rl_objective_completion_container));
        Intent request = Screens.awaitStarted(page);
        CareerJobIntentEditActivity editor = CareerViews.follow(opened, request, CareerJobIntentEditActivity.class);
        Screens.tap(editor.findViewById(R.id.ll_seeking_job));
        Screens.tap(editor.findViewById(R.id.cb_choose_full));
        Screens.tap(editor.findViewById(R.id.cil_intent_job_type));
        ChooseIntentionActivity intentions = CareerViews.follow(opened, Screens.awaitStarted(editor), ChooseIntentionActivity.class);
        CareerViews.clickRow(intentions.findViewById(R.id.rv_items), "市场营销");
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        Shadows.shadowOf(page).receiveResult(request, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
        Screens.await(() -> icon(page, R.id.iv_objective_completion) == R.drawable.ic_pass_22dp);
        CareerViews.awaitLoaded();

        Screens.tap(page.findViewById(R.id.rl_objective_completion_container));
        CareerJobIntentEditActivity again = CareerViews.follow(opened, Screens.awaitStarted(page), CareerJobIntentEditActivity.class);
        assertTrue(CareerViews.findText(again.findViewById(R.id.cil_intent_job_type), "市场营销") != null);
    }
}
