package com.cynefen.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.jobs.JobDetailTest;
import com.cynefen.mv_.model.api.career.RetrofitEditSectionApi;
import com.cynefen.mv_.model.dto.career.CareerPostApiVO;
import com.cynefen.mv_.model.dto.career.College;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.Profiles;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CollegePickerActivity;
import com.cynefen.ui.activity.career.SearchCareerActivity;
import com.cynefen.ui.activity.career.SearchCareerFilterActivity;
import com.cynefen.ui.activity.career.UniversityPickerActivity;
import com.cynefen.ui.activity.city.ChooseCityOrCountryActivity;
import com.cynefen.ui.activity.city.CityPickerActivity;
import com.cynefen.ui.view.career.CareerInfoLayout;

import org.junit.After;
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

import static org.robolectric.Shadows.shadowOf;

/**
 * Searching careers filtered by a school: the school's province, picked on the way to the university, is not
 * taken as the City filter too, so someone at that school who gave no city is found; the City row's picker sets it.
 * Filtered by gender too, she is found by the gender she gave in her personal info.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCareerFilterTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        CareerViews.closeAll(opened);
    }

    @Test
    public void aSchoolPickedSetsNoCity() throws Exception {
        TestSession.signIn("13900000141", "secret").name = "sf.she";
        JSONObject fudan = null;
        for (Object u : (JSONArray) TestSession.server().store().area("career.reference").get("universities")) {
            if ("复旦大学".equals(((JSONObject) u).getString("name"))) {
                fudan = (JSONObject) u;
            }
        }
        University university = new University();
        university.setName("复旦大学");
        university.setValue(fudan.getString("id"));
        College college = new College();
        college.setName("经济学院");
        college.setValue(fudan.getJSONArray("colleges").getJSONObject(1).getString("id"));
        Educations.Segment education = new Educations.Segment();
        education.setUniversity(university);
        education.setCollege(college);
        JobDetailTest.addToCareer("educations", education);
        // she gave her gender in her personal info
        Profiles.Segment profile = new Profiles.Segment();
        profile.setName("sf.she");
        profile.setGender("女");
        saveProfile(profile);
        TestSession.signIn("13900000142", "secret");

        SearchCareerActivity screen = CareerViews.open(opened, SearchCareerActivity.class, new Intent());
        SearchView search = screen.findViewById(R.id.searchView);
        shadowOf(screen).setCurrentFocus(Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return search.findFocus();
        }));
        search.setQuery("sf.", true);
        RecyclerView results = screen.findViewById(R.id.rv_items);
        Screens.await(() -> CareerViews.findText(results, "sf.she"));

        Screens.tap(screen.findViewById(R.id.menu_filter));
        SearchCareerFilterActivity filter = CareerViews.follow(opened, Screens.awaitStarted(screen), SearchCareerFilterActivity.class);
        Screens.tap(filter.findViewById(R.id.cil_school));
        ChooseCityOrCountryActivity places = CareerViews.follow(opened, Screens.awaitStarted(filter), ChooseCityOrCountryActivity.class);
        CareerViews.clickRow(places.findViewById(R.id.rv_cities), "Shanghai");
        UniversityPickerActivity universities = CareerViews.follow(opened, Screens.awaitStarted(places), UniversityPickerActivity.class);
        CareerViews.clickRow(universities.findViewById(R.id.rv_universities), "复旦大学");
        CollegePickerActivity colleges = CareerViews.follow(opened, Screens.awaitStarted(universities), CollegePickerActivity.class);
        CareerViews.clickRow(colleges.findViewById(R.id.rv_colleges), "经济学院");
        Screens.await(() -> CareerViews.findText(filter.findViewById(R.id.cil_school), "复旦大学-经济学院"));
        assertEquals("", String.valueOf(((CareerInfoLayout) filter.findViewById(R.id.cil_address)).getText()).trim());
        // and her gender: Female
        Screens.tap(filter.findViewById(R.id.cil_gender));
        Screens.tapItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list), 1);

        Screens.tap(filter.findViewById(R.id.btn_submit));
        View progress = screen.findViewById(R.id.progress);
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return CareerViews.findText(screen.findViewById(R.id.tv_filter_tips), "复旦大学-经济学院") != null
                    && progress.getVisibility() == View.GONE;
        });
        assertNotNull(Screens.await(() -> CareerViews.findText(results, "sf.she")));

        // the City row's own picker still sets the city
        Screens.tap(screen.findViewById(R.id.menu_filter));
        SearchCareerFilterActivity again = CareerViews.follow(opened, Screens.awaitStarted(screen), SearchCareerFilterActivity.class);
        Screens.tap(again.findViewById(R.id.cil_address));
        CityPickerActivity cities = CareerViews.follow(opened, Screens.awaitStarted(again), CityPickerActivity.class);
        CareerViews.clickRow(cities.findViewById(R.id.rv_cities), "Beijing");
        Screens.await(() -> CareerViews.findText(again.findViewById(R.id.cil_address), "Beijing"));
    }

    /** A search handed to the screen as it opens, while nothing has focus yet, is run and lists who it finds. */
    @Test
    public void aSearchHandedInAtLaunchIsRun() throws Exception {
        TestSession.signIn("13900000143", "secret").name = "sl.he";
        Profiles.Segment profile = new Profiles.Segment();
        profile.setName("sl.he");
        saveProfile(profile);
        TestSession.signIn("13900000144", "secret");

        SearchCareerActivity screen = CareerViews.open(opened, SearchCareerActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "sl."));
        RecyclerView results = screen.findViewById(R.id.rv_items);
        assertNotNull(Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return CareerViews.findText(results, "sl.he");
        }));
    }

    /** Made again (as on a rotation), the school's place picker still offers any place first, at home and abroad. */
    @Test
    public void thePlacePickerMadeAgainStillOffersAnyPlace() throws Exception {
        TestSession.signIn("13900000145", "secret");
        SearchCareerFilterActivity filter = CareerViews.open(opened, SearchCareerFilterActivity.class, new Intent());
        Screens.tap(filter.findViewById(R.id.cil_school));
        CareerViews.follow(opened, Screens.awaitStarted(filter), ChooseCityOrCountryActivity.class);
        ActivityController<?> places = opened.get(opened.size() - 1);
        places.recreate();
        Activity again = (Activity) places.get();
        Screens.await(() -> CareerViews.findText(again.findViewById(R.id.rv_cities), "不限"));
        Screens.tap((View) ((TabLayout) again.findViewById(R.id.tab_layout)).getTabAt(1).getCustomView().getParent());
        Screens.await(() -> {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            return CareerViews.findText(again.findViewById(R.id.rv_foreigns), "不限");
        });
    }

    private static void saveProfile(Profiles.Segment profile) {
        CareerPostApiVO vo = new CareerPostApiVO();
        vo.setSectionName("profiles");
        vo.setData(profile);
        new RetrofitEditSectionApi().post(vo).toBlocking().first();
    }
}
