package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.app.Dialog;
import android.content.Intent;

import com.cynefen.R;
import com.cynefen.jobs.JobDetailTest;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Others;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerJobIntentEditActivity;
import com.cynefen.ui.activity.career.CareerOtherEditActivity;
import com.cynefen.ui.activity.career.MyCareerActivity;
import com.cynefen.ui.widget.BusinessWordLengthWatchEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Store;

/**
 * My career: the page shows what the server keeps; the "other" section editor (opened by the page
 * with an empty segment for a new entry, its Submit below the field) saves to the server, and the page shows it when
 * opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCareerTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    private static final String EXTRA_OTHER = "com.cynefen.ui.activity.career.CareerOtherEditActivity.EXTRA_OTHER";
    private Store.Account account;

    @Before
    public void signIn() {
        account = TestSession.signIn("13900000011", "secret");
        account.name = "李雷";
    }

    private static Intent newOther() {
        return new Intent().putExtra(EXTRA_OTHER, new Others.Segment());
    }

    /** Scrolls my career's list to its last row (the "other" section) and returns that row's view. */
    private static View lastRow(final MyCareerActivity page) throws Exception {
        final RecyclerView list = page.findViewById(R.id.rv_content);
        return Screens.await(() -> {
            int last = list.getAdapter().getItemCount() - 1;
            if (last < 0) {
                return null;
            }
            list.scrollToPosition(last);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(last);
            return holder == null ? null : holder.itemView;
        });
    }

    @Test
    public void otherSectionIsSavedAndShownAgain() throws Exception {
        final MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        Screens.await(() -> CareerViews.findText(page.getWindow().getDecorView(), "李雷"));
        // the name and avatar head the page, above the sections' list
        int[] avatar = new int[2];
        int[] list = new int[2];
        page.findViewById(R.id.iv_avatar).getLocationInWindow(avatar);
        page.findViewById(R.id.rv_content).getLocationInWindow(list);
        assertTrue("avatar above the list", avatar[1] + page.findViewById(R.id.iv_avatar).getHeight() <= list[1]);
        // dragged up, the header goes and the pinned bar is titled "My profile"
        assertEquals(page.getString(R.string.text_my_profile), CareerViews.collapsedTitle(page));

        Screens.tap(lastRow(page).findViewById(R.id.fl_container));
        Intent request = Screens.awaitStarted(page);
        final CareerOtherEditActivity editor = CareerViews.follow(opened, request, CareerOtherEditActivity.class);
        ((BusinessWordLengthWatchEditText) editor.findViewById(R.id.edt_hobby)).getEdtitText().setText("会弹吉他");
        // Submit stands below the field it submits
        int[] field = new int[2];
        int[] submit = new int[2];
        editor.findViewById(R.id.edt_hobby).getLocationInWindow(field);
        editor.findViewById(R.id.btn_submit).getLocationInWindow(submit);
        assertTrue("submit below the field", submit[1] >= field[1] + editor.findViewById(R.id.edt_hobby).getHeight());
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        assertEquals(12, shadowOf(editor).getResultCode());
        Others.Segment saved = shadowOf(editor).getResultIntent().getParcelableExtra(EXTRA_OTHER);
        assertNotNull(saved.getId());

        shadowOf(page).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertNotNull(CareerViews.findText(lastRow(page), "会弹吉他"));

        Others.Segment stored = new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getOthers().getFirstSegment();
        assertEquals(saved.getId(), stored.getId());
        assertEquals("会弹吉他", stored.getContent().get(0));

        final MyCareerActivity again = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        Screens.await(() -> CareerViews.findText(lastRow(again), "会弹吉他"));
    }

    /** The header's warning line shows only with a text (it was an empty line before any profile check). */
    @Test
    public void headerShowsNoEmptyWarning() throws Exception {
        final MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        Screens.await(() -> CareerViews.findText(page.getWindow().getDecorView(), "李雷"));
        android.widget.TextView warning = page.findViewById(R.id.tv_warning);
        assertTrue("warning shown empty", !warning.isShown() || warning.getText().length() > 0);
    }

    @Test
    public void objectiveRowOpensTheJobIntentEditor() throws Exception {
        final MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        final RecyclerView list = page.findViewById(R.id.rv_content);
        View row = Screens.await(() -> {
            View text = CareerViews.findText(list, page.getString(R.string.text_objective));
            return text == null ? null : list.findContainingItemView(text);
        });
        Screens.tap(row.findViewById(R.id.fl_container));
        assertEquals(CareerJobIntentEditActivity.class.getName(), Screens.awaitStarted(page).getComponent().getClassName());
    }

    /** Applying with my career, the education and experience sections are titled and say so while I have added none. */
    @Test
    public void emptyEducationAndExperienceSectionsAreTitledAndSaySo() throws Exception {
        Intent apply = new Intent("com.cynefen.ui.activity.career.MyCareerActivity.ACTION_APPLY_JOB_WITH_CAREER")
                .putExtra("com.cynefen.ui.activity.career.MyCareerActivity.EXTRA_JOB_ID", "job-1");
        final MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, apply);
        final RecyclerView list = page.findViewById(R.id.rv_content);
        for (int text : new int[]{R.string.text_educations, R.string.text_career_education_missing,
                R.string.text_my_experiences, R.string.text_career_experience_missing}) {
            Screens.await(() -> CareerViews.findText(list, page.getString(text)));
        }
    }

    @Test
    public void leavingWithAnUnsavedEditAsksFirst() throws Exception {
        CareerOtherEditActivity editor = CareerViews.open(opened, CareerOtherEditActivity.class, newOther());
        ((BusinessWordLengthWatchEditText) editor.findViewById(R.id.edt_hobby)).getEdtitText().setText("爬山");
        editor.onBackPressed();
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(editor.isFinishing());
    }

    /** The career lists' rows (sections, degrees, intentions) wrap their content: none is as high as its list. */
    @Test
    public void careerListRowsWrapTheirContent() {
        MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        android.widget.FrameLayout list = new android.widget.FrameLayout(page);
        int[] rows = {R.layout.item_career_honor, R.layout.item_career_issues, R.layout.item_career_skill,
                R.layout.item_career_work, R.layout.item_degree, R.layout.layout_intention_item,
                R.layout.item_career_education, R.layout.item_career_experience};
        for (int row : rows) {
            View root = page.getLayoutInflater().inflate(row, list, false);
            String name = page.getResources().getResourceEntryName(row);
            assertEquals(name + " wraps its content", ViewGroup.LayoutParams.WRAP_CONTENT, root.getLayoutParams().height);
            View gallery = root.findViewById(R.id.iag_attachment);
            assertTrue(name + "'s images get a height", gallery == null || gallery.getLayoutParams().height != 0);
        }
        // an education row hides its GPA, tutor and courses with the containers that hold them
        View education = page.getLayoutInflater().inflate(R.layout.item_career_education, list, false);
        assertNotNull(education.findViewById(R.id.ll_show_GPA).findViewById(R.id.tv_show_GPA_name));
        assertNotNull(education.findViewById(R.id.ll_show_tutor).findViewById(R.id.tv_show_tutor_name));
        assertNotNull(education.findViewById(R.id.ll_show_course).findViewById(R.id.tv_show_course_name));
    }

    /** Something added in My career, or emptied there, counts or no longer counts on the My tab's competitive strength once I am back there. */
    /** Opens My career once its last row (the "other" section) shows shown, saves text there and hands the result back. */
    private MyCareerActivity saveOther(String shown, String text) throws Exception {
        MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        Screens.await(() -> CareerViews.findText(lastRow(page), shown));
        Screens.tap(lastRow(page).findViewById(R.id.fl_container));
        Intent request = Screens.awaitStarted(page);
        CareerOtherEditActivity editor = CareerViews.follow(opened, request, CareerOtherEditActivity.class);
        ((BusinessWordLengthWatchEditText) editor.findViewById(R.id.edt_hobby)).getEdtitText().setText(text);
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        shadowOf(page).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        return page;
    }

    @Test
    public void theMyTabCountsWhatMyCareerAdded() throws Exception {
        account = TestSession.signIn("13900000012", "secret");
        com.cynefen.ui.activity.MainActivity main = CareerViews.open(opened, com.cynefen.ui.activity.MainActivity.class, new Intent());
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tl_main_tabs);
        Screens.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        // the competitive strength row (5208) shows its points once the tab has loaded my career
        java.util.concurrent.Callable<String> points = () -> {
            for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof com.cynefen.ui.fragment.my.MyFragment && fragment.getView() != null) {
                    RecyclerView rows = fragment.getView().findViewById(R.id.rv_content);
                    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                        if (rows.getAdapter().getItemViewType(i) == 5208) {
                            rows.scrollToPosition(i);
                            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
                            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.tv_description);
                            return text != null && text.isShown() ? text.getText().toString() : null;
                        }
                    }
                }
            }
            return null;
        };
        String before = Screens.await(points);

        saveOther(main.getString(R.string.text_create_other), "会弹吉他").finish();

        Screens.await(() -> before.equals(points.call()) ? null : true);
        assertEquals(main.getString(R.string.text_x_point, 140), points.call());

        // emptied again (as the user deletes it), it no longer counts
        final MyCareerActivity again = saveOther("会弹吉他", "");
        Screens.await(() -> CareerViews.findText(lastRow(again), again.getString(R.string.text_create_other)));
        again.finish();
        Screens.await(() -> before.equals(points.call()) ? true : null);
    }

    /** An education with a university but no major or degree is titled by the university alone, without "null". */
    @Test
    public void anEducationWithoutMajorOrDegreeIsTitledByItsUniversity() throws Exception {
        account = TestSession.signIn("13900000013", "secret");
        University university = new University();
        university.setName("复旦大学");
        Educations.Segment education = new Educations.Segment();
        education.setUniversity(university);
        education.setStartDate(1441065600000L);
        JobDetailTest.addToCareer("educations", education);

        final MyCareerActivity page = CareerViews.open(opened, MyCareerActivity.class, new Intent());
        TextView title = Screens.await(() -> CareerViews.findText(page.findViewById(R.id.rv_content), "复旦大学"));
        assertEquals("复旦大学", title.getText().toString().trim());
    }
}
