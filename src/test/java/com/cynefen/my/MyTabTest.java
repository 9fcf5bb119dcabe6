package com.cynefen.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynefen.g.settings.PrefsStore;
import com.cynefen.push.PushMessageHandler;
import java.util.HashMap;
import java.util.Map;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.mv_.model.api.career.RetrofitCareerApi;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.account.AccountSettingActivity;
import com.cynefen.ui.activity.connection.VisitorsActivity;
import com.cynefen.ui.activity.setting.SettingsActivity;
import com.cynefen.ui.dialog.ListDialog;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.CareerEndpoints;
import standin.Store;

/**
 * MainActivity's My tab loads the signed-in user's career from the server and shows the user's card; its gear opens the
 * settings; its privacy row shows how my career is presented and lets me change it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        Screens.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));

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
        Screens.tap(menus.get(menus.size() - 1));
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    /**
     * The tab's rows stand below the user's card, one under the other in their order with a size; the visitors
     * row is named and opens the visitors; the last row (Account setting) is reached by scrolling and opens them.
     */
    @Test
    public void myTabShowsItsRowsInOrder() throws Exception {
        TestSession.server().install(new CareerEndpoints());
        TestSession.signIn("13900000005", "secret");
        Store.Account me = TestSession.signIn("13900000006", "secret");
        me.name = "李雷";
        // the visitor's app opens my career page
        TestSession.signIn("13900000005", "secret");
        new RetrofitCareerApi().fetchCareerByCode(me.uid).toBlocking().first();
        TestSession.signIn("13900000006", "secret");

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_main_tabs);
        Screens.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        final View my = Screens.await(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyFragment && fragment.getView() != null) {
                    TextView name = fragment.getView().findViewById(R.id.tv_name);
                    return "李雷".contentEquals(name.getText()) ? fragment.getView() : null;
                }
            }
            return null;
        });
        final RecyclerView rows = my.findViewById(R.id.rv_content);
        final String visitors = main.getString(R.string.text_visitor_friends);
        Screens.await(() -> MyTesting.findText(rows, visitors));
        Screens.writePng(main, "my-tab");

        // the Skill tags row has no empty second line
        View skillTags = rows.findContainingItemView(MyTesting.findText(rows, main.getString(R.string.text_skill_tags)));
        TextView second = skillTags.findViewById(R.id.tv_description);
        assertTrue("empty second line", !second.isShown() || second.length() > 0);
        // the Competitive strength row, which has no tutorial, shows no tutorial dot
        rows.scrollToPosition(positionOf(rows, 5208));
        View strength = Screens.await(() -> rows.findViewHolderForAdapterPosition(positionOf(rows, 5208))).itemView;
        assertTrue("tutorial dot shown", !strength.findViewById(R.id.tv_tutorial_indicator).isShown());
        rows.scrollToPosition(0);
        Screens.await(() -> rows.getLayoutManager().findViewByPosition(0));

        int above = bottomOf(my.findViewById(R.id.tv_name));
        for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
            View row = rows.getLayoutManager().findViewByPosition(position);
            if (row == null) {
                break; // below the fold
            }
            assertTrue("row " + position + " has no size", row.getHeight() > 0);
            assertTrue("row " + position + " stands over what comes before it", topOf(row) >= above);
            above = bottomOf(row);
        }

        Screens.tap(rows.findViewById(R.id.fl_visitors));
        assertEquals(VisitorsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Screens.await(() -> MyTesting.findText(rows, main.getString(R.string.text_account_setting)));
        View title = MyTesting.findText(rows, main.getString(R.string.text_account_setting));
        Screens.tap(rows.findContainingItemView(title));
        assertEquals(AccountSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static int positionOf(RecyclerView rows, int type) {
        for (int position = 0; position < rows.getAdapter().getItemCount(); position++) {
            if (rows.getAdapter().getItemViewType(position) == type) {
                return position;
            }
        }
        return -1;
    }

    private static int topOf(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottomOf(View view) {
        return topOf(view) + view.getHeight();
    }

    /** With its tutorial seen, the My tab's talent-pool row says whether I am in the pool, as the server has it. */
    @Test
    public void theTalentPoolRowSaysWhetherIAmInThePool() throws Exception {
        TestSession.server().install(new CareerEndpoints());
        TestSession.signIn("13900000004", "secret");
        assertEquals(R.string.text_not_in_talent_pool, talentPoolRowText());
        Screens.closeAll();

        Store.Account member = TestSession.signIn("13900000005", "secret");
        Map<String, Object> pool = new HashMap<>();
        pool.put("inPool", true);
        TestSession.server().store().area("career.talentpool").put(member.uid, pool);
        assertEquals(R.string.text_in_talent_pool, talentPoolRowText());
    }

    /** Opens the My tab (the row's tutorial seen) and waits for the talent-pool row to say in or not in the pool. */
    private static int talentPoolRowText() throws Exception {
        PrefsStore.setDisplayedTalentPoolTutorial(true);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_main_tabs);
        Screens.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        return Screens.await(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyFragment && fragment.getView() != null) {
                    RecyclerView rows = fragment.getView().findViewById(R.id.rv_content);
                    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                        if (rows.getAdapter().getItemViewType(i) == 5207) { // the talent-pool row
                            rows.scrollToPosition(i);
                            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
                            CharSequence text = row == null ? "" : ((TextView) row.itemView.findViewById(R.id.tv_description)).getText();
                            for (int said : new int[]{R.string.text_in_talent_pool, R.string.text_not_in_talent_pool}) {
                                if (main.getString(said).contentEquals(text)) {
                                    return said;
                                }
                            }
                        }
                    }
                }
            }
            return null;
        });
    }

    /**
     * A friend's evaluation and two tag messages pushed while I am on the Jobs tab: the My tab, opened after, counts
     * them on its Evaluations and Skill tags rows (their tutorials seen).
     */
    @Test
    public void theRowsCountWhatCameBeforeTheTabOpened() throws Exception {
        TestSession.server().install(new CareerEndpoints());
        Store.Account me = TestSession.signIn("13900000008", "secret");
        PrefsStore.setDisplayedEvaluationTutorial(true);
        PrefsStore.setDisplayedTagsMessageTutorial(true);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int maker : new int[]{132, 133, 133}) {
            com.alibaba.fastjson.JSONObject message = new com.alibaba.fastjson.JSONObject();
            message.put("makerCode", maker);
            message.put("pushTitle", "Ann");
            message.put("pushText", "New for you");
            com.alibaba.fastjson.JSONObject push = new com.alibaba.fastjson.JSONObject();
            push.put("type", 2);
            push.put("uid", me.uid);
            push.put("content", message);
            PushMessageHandler.getInstance().handlePassThroughMessage(push.toJSONString());
        }

        TabLayout tabs = main.findViewById(R.id.tl_main_tabs);
        Screens.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        Screens.await(() -> "1".equals(countOf(main, 5206)) && "2".equals(countOf(main, 5205)));
    }

    /** The share menu lists the targets with Cancel last: nothing blank stands under Cancel. */
    @Test
    public void theShareMenuEndsWithCancel() throws Exception {
        TestSession.server().install(new CareerEndpoints());
        TestSession.signIn("13900000009", "secret");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_main_tabs);
        Screens.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        Dialog share = Screens.await(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyFragment && fragment.getView() != null) {
                    List<ToolbarMenu> menus = new ArrayList<>();
                    collectMenus(fragment.getView().findViewById(R.id.toolbar), menus);
                    Screens.tap(menus.get(0)); // shares once my career is loaded
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    return dialog != null && dialog.isShowing() ? dialog : null;
                }
            }
            return null;
        });
        View cancel = share.findViewById(R.id.btn_cancel);
        ViewGroup content = (ViewGroup) cancel.getParent();
        assertEquals(content.getHeight(), cancel.getBottom() + content.getPaddingBottom());
    }

    /** The count a row of the My tab shows, or null while it shows none. */
    private static String countOf(MainActivity main, int type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment && fragment.getView() != null) {
                RecyclerView rows = fragment.getView().findViewById(R.id.rv_content);
                RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(positionOf(rows, type));
                TextView count = row == null ? null : row.itemView.findViewById(R.id.tv_count_indicator);
                return count != null && count.isShown() ? count.getText().toString() : null;
            }
        }
        return null;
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

        // Privacy offers the two presentations; the simple one reaches the server and the row
        Screens.tap(((View) shown.getParent().getParent()).findViewById(R.id.btn_privacy));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice instanceof ListDialog && choice.isShowing());
        ListView items = choice.findViewById(R.id.lv_list);
        String simple = main.getString(R.string.text_profile_present_strategy_simple);
        assertEquals(simple, items.getItemAtPosition(1).toString());
        Screens.tapItem(items, 1);
        Screens.await(() -> "2".equals(((Map<?, ?>) TestSession.server().store().area("career.privacy").get(account.uid)).get("privacy")));
        Screens.await(() -> shown.isShown() && simple.contentEquals(shown.getText()));

        // another user opening my career page now has no View profile (the detailed personal info) to open
        Screens.closeAll();
        MyTesting.signOut();
        TestSession.signIn("13900000010", "secret");
        android.app.Activity page = Screens.follow(new Intent(main, com.cynefen.ui.activity.career.CareerActivity.class)
                .putExtra("EXTRA_USER_ID", account.uid), com.cynefen.ui.activity.career.CareerActivity.class);
        Screens.await(() -> ((TextView) page.findViewById(R.id.tv_name)).length() > 0);
        assertTrue("View profile shown", !page.findViewById(R.id.btn_view_profile).isShown());
    }
}
