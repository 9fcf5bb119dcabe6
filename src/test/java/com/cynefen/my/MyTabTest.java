package com.cynefen.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.setting.SettingsActivity;
import com.cynefen.ui.fragment.my.MyFragment;
import com.cynefen.ui.widget.carbon.ToolbarMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.CareerEndpoints;
import standin.Store;

/**
 * MainActivity's My tab loads the signed-in user's career from the server and shows the user's card; its gear opens the
 * settings; its privacy row shows how my career is presented.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    /** Closes the screens the test left open (they would act on later test classes' events). */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Before
    public void signedOut() {
        MyTesting.signOut();
    }

    @Test
    public void myTabShowsTheUsersCard() throws Exception {
        TestSession.server().install(new CareerEndpoints());
        Store.Account account = TestSession.signIn("13900000002", "secret");
        account.name = "李雷";

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_main_tabs);
        tabs.getTabAt(3).select();

        // other tabs have a tv_name too: look inside the My tab's fragment
        TextView name = Screens.await(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyFragment && fragment.getView() != null) {
                    TextView view = fragment.getView().findViewById(R.id.tv_name);
                    return view != null && "李雷".contentEquals(view.getText()) ? view : null;
                }
            }
            return null;
        });
        assertEquals("李雷", name.getText().toString());

        // the toolbar's last menu (the gear) opens the settings
        MyFragment my = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                my = (MyFragment) fragment;
            }
        }
        List<ToolbarMenu> menus = new ArrayList<>();
        collectMenus(my.getView().findViewById(R.id.toolbar), menus);
        menus.get(menus.size() - 1).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    private static void collectMenus(View view, List<ToolbarMenu> into) {
        if (view instanceof ToolbarMenu) {
            into.add((ToolbarMenu) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectMenus(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void myTabShowsHowMyCareerIsShown() throws Exception {
        Store.Account account = TestSession.signIn("13900000003", "secret");
        // I chose the detailed presentation earlier
        java.util.Map<String, Object> privacy = new java.util.LinkedHashMap<>();
        privacy.put("privacy", "1");
        TestSession.server().store().area("career.privacy").put(account.uid, privacy);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_main_tabs);
        tabs.getTabAt(3).select();

        String detailed = main.getString(R.string.text_profile_present_strategy_detail);
        TextView shown = Screens.await(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyFragment && fragment.getView() != null) {
                    TextView view = fragment.getView().findViewById(R.id.tv_privacy);
                    return view != null && view.isShown() && detailed.contentEquals(view.getText()) ? view : null;
                }
            }
            return null;
        });
        assertEquals(detailed, shown.getText().toString());
    }
}
