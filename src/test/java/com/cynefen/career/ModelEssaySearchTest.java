package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SearchView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.EditCareerExperienceContentActivity;
import com.cynefen.ui.activity.career.SearchCareerExperienceModelEssayActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Writing an experience's content: the search of model essays takes a keyword, keeps it as a recent
 * query and goes back to the editor, which lists the server's essays that hold the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelEssaySearchTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    @Test
    public void keywordListsMatchingEssays() throws Exception {
        TestSession.signIn("13900000051", "secret");
        final EditCareerExperienceContentActivity editor =
                CareerViews.open(opened, EditCareerExperienceContentActivity.class, new Intent());

        Screens.tap(editor.findViewById(R.id.tv_search_modelessays));
        final SearchCareerExperienceModelEssayActivity search =
                CareerViews.follow(opened, Screens.awaitStarted(editor), SearchCareerExperienceModelEssayActivity.class);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("订单", true);
        Screens.await(search::isFinishing);

        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return CareerViews.findText(editor.getWindow().getDecorView(), "软件开发实习");
        });
        assertNull(CareerViews.findText(editor.getWindow().getDecorView(), "市场调研"));

        // the keyword is offered again as a recent query
        final SearchCareerExperienceModelEssayActivity again =
                CareerViews.open(opened, SearchCareerExperienceModelEssayActivity.class, new Intent());
        ((SearchView) again.findViewById(R.id.searchView)).setQuery("订", false);
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return CareerViews.findText(again.getWindow().getDecorView(), "订单");
        });
    }

    @Test
    public void keywordWithoutEssaysSaysSo() throws Exception {
        TestSession.signIn("13900000052", "secret");
        final EditCareerExperienceContentActivity editor =
                CareerViews.open(opened, EditCareerExperienceContentActivity.class, new Intent());
        Screens.tap(editor.findViewById(R.id.tv_search_modelessays));
        SearchCareerExperienceModelEssayActivity search =
                CareerViews.follow(opened, Screens.awaitStarted(editor), SearchCareerExperienceModelEssayActivity.class);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("没有这种范文", true);
        Screens.await(search::isFinishing);

        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return CareerViews.findText(editor.findViewById(R.id.ll_empty_view), editor.getString(R.string.text_career_no_modelessays));
        });
    }
}
