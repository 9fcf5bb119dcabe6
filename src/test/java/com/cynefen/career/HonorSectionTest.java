package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerHonorEditActivity;
import com.cynefen.ui.activity.career.CareerHonorsActivity;
import com.cynefen.ui.activity.career.ChooseCareerHonorModelEssayDomainActivity;
import com.cynefen.ui.activity.career.EditCareerHonorContentActivity;
import com.cynefen.ui.view.career.CareerInfoMultiLineLayout;
import com.cynefen.ui.widget.BusinessWordLengthWatchEditText;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * An honor of my career: a new honor's details row says where to tap to write them; its content page shows the
 * server's writing tips of the general domain, another domain can be picked for its tips, and the written content is
 * saved with the honor.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorSectionTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    private static final String EXTRA = "com.cynefen.ui.activity.career.CareerHonorEditActivity.EXTRA_HONOR";

    @Test
    public void aNewHonorsDetailsSayWhereToTap() {
        CareerHonorEditActivity editor = CareerViews.open(opened, CareerHonorEditActivity.class, new Intent());
        assertEquals(editor.getString(R.string.text_career_tap_to_write),
                String.valueOf(((CareerInfoMultiLineLayout) editor.findViewById(R.id.cil_details)).getTextView().getHint()));
        // with no time and no details, there is nothing to submit yet
        assertFalse(editor.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void contentWrittenWithTipsIsSaved() throws Exception {
        TestSession.signIn("13900000111", "secret");
        Honors.Segment segment = new Honors.Segment();
        segment.setStartDate(1420000000000L);
        segment.setContent(Arrays.asList("三好学生"));
        segment.setImages(new ArrayList<>());
        final CareerHonorEditActivity editor = CareerViews.open(opened, CareerHonorEditActivity.class,
                new Intent().putExtra(EXTRA, segment));

        CareerViews.assertRowsNamed(editor);
        Screens.tap(editor.findViewById(R.id.cil_details));
        final EditCareerHonorContentActivity content =
                CareerViews.follow(opened, Screens.awaitStarted(editor), EditCareerHonorContentActivity.class);
        Screens.await(() -> CareerViews.findText(content.getWindow().getDecorView(), "写明奖项名称"));

        Screens.tap(content.findViewById(R.id.tv_change_domain));
        ChooseCareerHonorModelEssayDomainActivity domains =
                CareerViews.follow(opened, Screens.awaitStarted(content), ChooseCareerHonorModelEssayDomainActivity.class);
        CareerViews.clickRow(domains.findViewById(R.id.rv_items), "竞赛");
        Screens.await(() -> CareerViews.findText(content.getWindow().getDecorView(), "写明竞赛名称"));

        // longer than 200 (each 全 counts 2), within the 1000 the page checks
        String details = "全国数学建模竞赛一等奖".repeat(20);
        ((BusinessWordLengthWatchEditText) content.findViewById(R.id.edt_content)).getEdtitText().setText(details);
        shadowOf(content).clickMenuItem(R.id.action_confirm);
        Screens.await(content::isFinishing);

        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        assertEquals(12, shadowOf(editor).getResultCode());
        Honors.Segment stored = new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getHonors().getFirstSegment();
        assertEquals(details, stored.getContent().get(0));
    }

    /** Scrolling down a long list of honors, where the first have no images, the later honors show their images. */
    @Test
    public void laterHonorsShowTheirImages() throws Exception {
        List<Honors.Segment> segments = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            Honors.Segment segment = new Honors.Segment();
            segment.setId("honor-" + i);
            segment.setContent(Arrays.asList("Honor " + i));
            segment.setImages(i < 20 ? new ArrayList<>() : new ArrayList<>(Arrays.asList(new Image(R.drawable.pic_default_avatar))));
            segments.add(segment);
        }
        Honors honors = new Honors();
        honors.setSegments(segments);
        CareerHonorsActivity page = CareerViews.open(opened, CareerHonorsActivity.class,
                new Intent().putExtra("com.activity.career.CareerHonorsActivity.EXTRA_HONOR", honors));
        RecyclerView list = page.findViewById(R.id.rv_list);
        int last = segments.size() - 1;
        View row = Screens.await(() -> {
            list.scrollBy(0, list.getHeight() / 2);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(last);
            return holder == null ? null : holder.itemView;
        });
        assertTrue(row.findViewById(R.id.iag_attachment).isShown());
    }
}
