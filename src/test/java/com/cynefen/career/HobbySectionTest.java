package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.cynefen.R;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.mv_.model.dto.career.Hobbies;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.EditHobbyActivity;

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

/**
 * My hobbies: each typed line becomes a tag (a one-letter one is refused), and the tags are saved to
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HobbySectionTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    @Test
    public void typedHobbiesAreSaved() throws Exception {
        TestSession.signIn("13900000131", "secret");
        final EditHobbyActivity editor = CareerViews.open(opened, EditHobbyActivity.class,
                new Intent().putExtra(EditHobbyActivity.EXTRA_HOBBY, new Hobbies.Segment()));
        // a career without hobbies yet adds them
        assertEquals(editor.getString(R.string.text_create_new_hobby), String.valueOf(editor.getToolbar().getTitle()));
        EditText hobby = editor.findViewById(R.id.et_hobby);

        hobby.setText("a\n");
        ShadowLooper.idleMainLooper();
        assertEquals("a", hobby.getText().toString());
        assertFalse(editor.findViewById(R.id.btn_submit).isEnabled());

        hobby.setText("篮球\n");
        ShadowLooper.idleMainLooper();
        assertEquals("", hobby.getText().toString());
        assertTrue(editor.findViewById(R.id.btn_submit).isEnabled());
        // a second hobby flows beside the first; its delete mark shows and removes it
        hobby.setText("足球\n");
        ViewGroup tags = editor.findViewById(R.id.tfl_tags);
        ImageView mark = Screens.await(() -> tags.getChildCount() == 2 && tags.getChildAt(1).getWidth() > 0
                ? (ImageView) tags.getChildAt(1).findViewById(R.id.iv_delete) : null);
        assertNotNull(mark.getDrawable());
        assertTrue(tags.getChildAt(0).getWidth() < tags.getWidth());
        Screens.tap(mark);
        assertEquals(1, tags.getChildCount());
        Screens.tap(editor.findViewById(R.id.btn_submit));
        Screens.await(editor::isFinishing);
        assertEquals(12, shadowOf(editor).getResultCode());

        Hobbies.Segment stored = new RetrofitCareerApi().fetchCareer().toBlocking().first()
                .getCareer().getHobbies().getFirstSegment();
        assertEquals(Arrays.asList("篮球"), stored.getContent());
    }
}
