package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cynefen.R;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerIssueEditActivity;
import com.cynefen.ui.activity.career.CareerIssuesActivity;
import com.cynefen.ui.activity.career.ChooseIssueTypeActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * An issue of my career: its type (Please select until picked) comes from the server's list and brings the fields
 * to fill in;
 * the issue is saved, opened again with what was saved, edited and saved, and shown again. A
 * required field left empty is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueSectionTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private static final String EXTRA = "com.cynefen.ui.activity.career.CareerIssueEditActivity.EXTRA_ISSUE";

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    /** The "title" field the picked issue type asks for. */
    private static CareerInfoLayout title(CareerIssueEditActivity editor) {
        return (CareerInfoLayout) editor.findViewById(R.id.ll_form_container).findViewWithTag("title");
    }

    /** A new issue editor with the issue type "科研 - 论文" picked from the server's list. */
    private CareerIssueEditActivity newPaper() throws Exception {
        final CareerIssueEditActivity editor = CareerViews.open(opened, CareerIssueEditActivity.class, new Intent());
        CareerInfoLayout type = editor.findViewById(R.id.cil_issue_type);
        assertEquals(editor.getString(R.string.text_please_select), type.getText().toString());
        Screens.tap(type);
        ChooseIssueTypeActivity types = CareerViews.follow(opened, Screens.awaitStarted(editor), ChooseIssueTypeActivity.class);
        CareerViews.clickRow(types.findViewById(R.id.rv_items), "论文");
        Screens.await(() -> title(editor));
        return editor;
    }

    @Test
    public void issueIsSavedEditedAndShownAgain() throws Exception {
        TestSession.signIn("13900000131", "secret");
        CareerIssueEditActivity editor = newPaper();
        // the picked type's field says what goes in it
        assertEquals("论文的题目", String.valueOf(title(editor).getEditText().getHint()));
        title(editor).getEditText().setText("石墨烯的制备");
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        // 14: a new issue, which my career adds to its list
        assertEquals(14, shadowOf(editor).getResultCode());
        Issues.Segment added = shadowOf(editor).getResultIntent().getParcelableExtra(EXTRA);

        // my career opens the saved issue in the editor; its type and field come back filled in
        final CareerIssueEditActivity again = CareerViews.open(opened, CareerIssueEditActivity.class,
                new Intent().putExtra(EXTRA, added));
        assertEquals("石墨烯的制备", title(again).getEditText().getText().toString());
        title(again).getEditText().setText("石墨烯的低温制备");
        Screens.tap(again.findViewById(R.id.btn_submit));
        Screens.await(again::isFinishing);
        assertEquals(12, shadowOf(again).getResultCode());

        Issues issues = new RetrofitCareerApi().fetchCareer().toBlocking().first().getCareer().getIssues();
        assertEquals(1, issues.getSegments().size());
        assertEquals("石墨烯的低温制备", issues.getFirstSegment().getFields().get(0).getValue());
        assertEquals("论文", issues.getFirstSegment().getIssueType().getSubCategory().getText());

        final CareerIssuesActivity page = CareerViews.open(opened, CareerIssuesActivity.class,
                new Intent().putExtra("com.activity.career.CareerIssuesActivity.EXTRA_ISSUE", issues));
        Screens.await(() -> CareerViews.findText(page.findViewById(R.id.rv_list), "石墨烯的低温制备"));
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() throws Exception {
        TestSession.signIn("13900000132", "secret");
        CareerIssueEditActivity editor = newPaper();
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(() -> ShadowToast.getTextOfLatestToast());

        assertTrue(ShadowToast.getTextOfLatestToast().contains("题目"));
        assertFalse(editor.isFinishing());
        assertTrue(new RetrofitCareerApi().fetchCareer().toBlocking().first().getCareer().getIssues().getSegments().isEmpty());
    }
}
