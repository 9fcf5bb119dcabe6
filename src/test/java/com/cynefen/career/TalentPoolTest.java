package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.career.CareerJobIntentEditActivity;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.fragment.my.MyFragment;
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
        return new RetrofitTalentPoolApi().getTalentPool().toBlocking().first().getTalentPool().getInPool();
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

    /** Picks 市场营销 as the job intent's intention, submits, and hands the editor's result to the page that opened it. */
    private void pickIntentionAndSubmit(CareerJobIntentEditActivity editor, android.app.Activity from, Intent request) throws Exception {
        Screens.tap(editor.findViewById(R.id.cil_intent_job_type));
        ChooseIntentionActivity intentions = CareerViews.follow(opened, Screens.awaitStarted(editor), ChooseIntentionActivity.class);
        CareerViews.clickRow(intentions.findViewById(R.id.rv_items), "市场营销");
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        Shadows.shadowOf(from).receiveResult(request, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
    }

    /** Taps my career's job intent row and opens the editor it starts. */
    private CareerJobIntentEditActivity editJobIntent(MyCareerActivity career) throws Exception {
        View row = Screens.await(() -> {
            View text = CareerViews.findText(career.findViewById(R.id.rv_content), career.getString(R.string.text_objective));
            return text == null ? null : ((RecyclerView) career.findViewById(R.id.rv_content)).findContainingItemView(text);
        });
        Screens.tap(row.findViewById(R.id.fl_container));
        return CareerViews.follow(opened, Screens.awaitStarted(career), CareerJobIntentEditActivity.class);
    }

    /** The intent as the started page gets it from the system: a copy, not the starter's objects. */
    private static Intent delivered(Intent sent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static int icon(TalentPoolActivity page, int id) {
        return Shadows.shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The colour at the middle of a drawable as the screen draws it. */
    private static int middle(int drawable) {
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeResource(
                org.robolectric.RuntimeEnvironment.getApplication().getResources(), drawable);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void joinIsRefusedUntilTheCareerIsComplete() throws Exception {
        TestSession.signIn("13900000021", "secret");
        final TalentPoolActivity page = open();
        final SettingItem inPool = page.findViewById(R.id.si_in_pool);
        // a condition not met is marked apart from one met (both icons were the same dark red dot): red, not green
        assertEquals(R.drawable.ic_warning_22dp, icon(page, R.id.iv_profile_completion));
        int met = middle(R.drawable.ic_pass_22dp), unmet = middle(R.drawable.ic_warning_22dp);
        assertTrue(android.graphics.Color.green(met) > android.graphics.Color.red(met));
        assertTrue(android.graphics.Color.red(unmet) > android.graphics.Color.green(unmet));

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
        pickIntentionAndSubmit(editor, page, request);
        Screens.await(() -> icon(page, R.id.iv_objective_completion) == R.drawable.ic_pass_22dp);
        CareerViews.awaitLoaded();

        Screens.tap(page.findViewById(R.id.rl_objective_completion_container));
        CareerJobIntentEditActivity again = CareerViews.follow(opened, Screens.awaitStarted(page), CareerJobIntentEditActivity.class);
        assertTrue(CareerViews.findText(again.findViewById(R.id.cil_intent_job_type), "市场营销") != null);
    }

    /**
     * My tab, then My career changes the job intent: the pool the My tab opens next shows the changed one; saved
     * again from that pool, the pool the My tab opens after that shows it as saved (it showed the one before).
     */
    @Test
    public void thePoolFromTheMyTabHasTheJobIntentChangedInMyCareer() throws Exception {
        TestSession.signIn("13900000024", "secret");
        Objective.Segment objective = new Objective.Segment();
        objective.setSeekJobStatus("0");
        objective.setJobKind(java.util.Arrays.asList("全职"));
        objective.setIntentionId("software");
        objective.setIntentionName("软件开发");
        CareerPostApiVO vo = new CareerPostApiVO();
        vo.setSectionName("objective");
        vo.setData(objective);
        new com.cynefen.mv_.model.api.career.RetrofitEditSectionApi().post(vo).toBlocking().first();
        com.cynefen.g.settings.PrefsStore.setDisplayedTalentPoolTutorial(true);
        MainActivity main = CareerViews.open(opened, MainActivity.class, new Intent());
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tl_main_tabs);
        Screens.tap(((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        // the talent-pool row (5207) says whether I am in the pool once the tab has loaded my career
        java.util.concurrent.Callable<View> poolRow = () -> {
            for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyFragment && fragment.getView() != null) {
                    RecyclerView rows = fragment.getView().findViewById(R.id.rv_content);
                    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                        if (rows.getAdapter().getItemViewType(i) == 5207) {
                            rows.scrollToPosition(i);
                            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
                            return holder != null && CareerViews.findText(holder.itemView,
                                    main.getString(R.string.text_not_in_talent_pool)) != null ? holder.itemView : null;
                        }
                    }
                }
            }
            return null;
        };
        Screens.await(poolRow);

        MyCareerActivity career = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        CareerJobIntentEditActivity editor = editJobIntent(career);
        pickIntentionAndSubmit(editor, career, editor.getIntent());
        career.finish();

        Screens.tap(Screens.await(poolRow));
        TalentPoolActivity page = CareerViews.follow(opened, delivered(Screens.awaitStarted(main)), TalentPoolActivity.class);
        Screens.await(() -> ((ImageView) page.findViewById(R.id.iv_phone_bound)).getDrawable());
        Screens.tap(page.findViewById(R.id.rl_objective_completion_container));
        Intent request = Screens.awaitStarted(page);
        CareerJobIntentEditActivity again = CareerViews.follow(opened, request, CareerJobIntentEditActivity.class);
        assertTrue(CareerViews.findText(again.findViewById(R.id.cil_intent_job_type), "市场营销") != null);

        // there the user ticks Internship too and submits; back on the My tab, the pool opens the intent so saved
        Screens.tap(again.findViewById(R.id.cb_choose_intern));
        Screens.tap(again.findViewById(R.id.btn_submit));
        Screens.await(again::isFinishing);
        Shadows.shadowOf(page).receiveResult(request, Shadows.shadowOf(again).getResultCode(), Shadows.shadowOf(again).getResultIntent());
        page.finish();
        Screens.tap(Screens.await(poolRow));
        TalentPoolActivity pool = CareerViews.follow(opened, delivered(Screens.awaitStarted(main)), TalentPoolActivity.class);
        Screens.await(() -> ((ImageView) pool.findViewById(R.id.iv_phone_bound)).getDrawable());
        Screens.tap(pool.findViewById(R.id.rl_objective_completion_container));
        CareerJobIntentEditActivity saved = CareerViews.follow(opened, Screens.awaitStarted(pool), CareerJobIntentEditActivity.class);
        assertTrue(((android.widget.CheckBox) saved.findViewById(R.id.cb_choose_intern)).isChecked());
    }

    /** The pool's profile row opens My career; the job intent changed there is the one the pool's row opens after. */
    @Test
    public void theJobIntentChangedInMyCareerFromThePoolOpensInThePool() throws Exception {
        TestSession.signIn("13900000025", "secret");
        final TalentPoolActivity page = open();
        Screens.tap(page.findViewById(R.id.rl_profile_completion_container));
        MyCareerActivity career = CareerViews.follow(opened, Screens.awaitStarted(page), MyCareerActivity.class);
        CareerJobIntentEditActivity editor = editJobIntent(career);
        Screens.tap(editor.findViewById(R.id.ll_seeking_job));
        Screens.tap(editor.findViewById(R.id.cb_choose_full));
        pickIntentionAndSubmit(editor, career, editor.getIntent());
        career.finish();
        CareerViews.awaitLoaded();

        Screens.tap(page.findViewById(R.id.rl_objective_completion_container));
        CareerJobIntentEditActivity again = CareerViews.follow(opened, Screens.awaitStarted(page), CareerJobIntentEditActivity.class);
        assertTrue(CareerViews.findText(again.findViewById(R.id.cil_intent_job_type), "市场营销") != null);
    }
}
