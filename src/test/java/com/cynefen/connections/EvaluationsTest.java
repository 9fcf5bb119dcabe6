package com.cynefen.connections;

import static com.cynefen.connections.ConnectionsTesting.await;
import static com.cynefen.connections.ConnectionsTesting.postAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.service.ImService;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.ui.activity.MainActivity;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.fragment.my.MyFragment;
import com.cynefen.testing.Screens;
import com.cynefen.mv_.model.api.connection.net.RetrofitDeleteFriendApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitFriendRequestApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitIncomingFriendshipApi;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.ui.activity.connection.CreateEvaluationsActivity;
import com.cynefen.ui.widget.WordLengthWatchEditText;
import com.cynefen.ui.activity.connection.MyFriendEvaluationsActivity;
import com.cynefen.ui.activity.connection.OtherFriendEvaluationsActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.ConnectionEndpoints;
import standin.Store;

/**
 * An evaluation a friend writes about the user is listed on the user's "my evaluations" screen;
 * one written for a friend is stored (and their career page shows it with our relation once they are deleted);
 * one of me can be deleted; another user's are listed on theirs.
 * Opening mine from the My tab's Evaluations row marks their count read, and those listed then are drawn read next time.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationsTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void closeScreens() {
        ConnectionsTesting.closeAll();
    }

    @Test
    public void aFriendsEvaluationIsListed() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account wang = TestSession.server().addAccount("wang@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000051");
        postAs(wang, "/api/connection/friendships/" + me.uid + "/create.json", "message", "hi", "relation", "colleague");
        String requestId = new RetrofitIncomingFriendshipApi().getIncomingFriendship().toBlocking().first()
                .getEvents().get(0).getRequest().getId();
        new RetrofitFriendRequestApi().passFriendRequest(requestId).toBlocking().first();
        postAs(wang, "/api/connection/" + me.uid + "/evaluation.json", "content", "always on time");

        MyFriendEvaluationsActivity activity = ConnectionsTesting.start(MyFriendEvaluationsActivity.class);
        final View root = activity.getWindow().getDecorView();
        assertNotNull(await(() -> findText(root, "always on time")));
    }

    @Test
    public void anEvaluationWrittenForAFriendIsStored() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account he = TestSession.server().addAccount("he@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000052");
        ConnectionsTesting.befriend(he, me);

        Intent intent = new Intent()
                .putExtra("com.cynefen.ui.activity.connection.CreateEvaluations.EXTRA_ID", he.uid)
                .putExtra("com.cynefen.ui.activity.connection.CreateEvaluations.EXTRA_NAME", "he@example.org");
        CreateEvaluationsActivity activity = ConnectionsTesting.start(CreateEvaluationsActivity.class, intent);
        // the field says what goes in it
        assertEquals(activity.getString(R.string.text_connection_evaluation_hint),
                String.valueOf(((WordLengthWatchEditText) activity.findViewById(R.id.edt_evaluations)).getEdtitText().getHint()));
        ((WordLengthWatchEditText) activity.findViewById(R.id.edt_evaluations)).setText("a careful engineer");
        Screens.tap(activity.findViewById(R.id.btn_submit));

        assertTrue(await(activity::isFinishing));
        JSONObject stored = (JSONObject) TestSession.server().store().values("connection.evaluations").stream()
                .filter(e -> he.uid.equals(((JSONObject) e).getString("to"))).findFirst().orElse(null);
        assertEquals("a careful engineer", stored.getString("content"));
        assertEquals(me.uid, stored.getString("uid"));

        // once he is no longer my friend, his career page still shows it with the relation we had
        new RetrofitDeleteFriendApi().deleteFriend(he.uid).toBlocking().first();
        CareerActivity page = ConnectionsTesting.start(CareerActivity.class, new Intent().putExtra("EXTRA_USER_ID", he.uid));
        assertNotNull(await(() -> findText(page.findViewById(R.id.rv_content), page.getString(R.string.text_evaluations_relation, "colleague"))));
    }

    @Test
    public void anEvaluationOfMeCanBeDeleted() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account wei = TestSession.server().addAccount("wei@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000053");
        ConnectionsTesting.befriend(wei, me);
        postAs(wei, "/api/connection/" + me.uid + "/evaluation.json", "content", "quiet but kind");

        MyFriendEvaluationsActivity activity = ConnectionsTesting.start(MyFriendEvaluationsActivity.class);
        View row = listRow(activity, "quiet but kind");
        row.performLongClick();
        Screens.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(await(() -> TestSession.server().store().values("connection.evaluations").stream()
                .noneMatch(e -> me.uid.equals(((JSONObject) e).getString("to")))));
    }

    @Test
    public void anotherUsersEvaluationsAreListedOnTheirPage() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account gao = TestSession.server().addAccount("gao@example.org", "secret");
        Store.Account lin = TestSession.server().addAccount("lin@example.org", "secret");
        ConnectionsTesting.befriend(lin, gao);
        postAs(lin, "/api/connection/" + gao.uid + "/evaluation.json", "content", "a great team lead");
        for (int i = 1; i <= 12; i++) {
            postAs(lin, "/api/connection/" + gao.uid + "/evaluation.json", "content", "note " + i);
        }
        ConnectionsTesting.signIn("13907000054");

        // as the career page's evaluations row (ProfilePresenter.showDelete) starts it
        Intent intent = new Intent().putExtra(OtherFriendEvaluationsActivity.EXTRA_ID_KEY, gao.uid);
        OtherFriendEvaluationsActivity activity = ConnectionsTesting.start(OtherFriendEvaluationsActivity.class, intent);
        RecyclerView list = await(() -> findText(activity.getWindow().getDecorView(), "note 12") != null
                ? (RecyclerView) activity.findViewById(R.id.recycler_view) : null);
        // swiping to the end loads the evaluations older than the last: none, so the 13 are each listed once
        long until = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < until) {
            list.scrollBy(0, 2000);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(findText(list, "a great team lead"));
        assertEquals(13, list.getAdapter().getItemCount());
    }

    /** On a friend's evaluations page, the evaluation I wrote offers Delete, which deletes it. */
    @Test
    public void myEvaluationOnAFriendsPageIsDeletedFromThere() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account gu = TestSession.server().addAccount("gu@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000056");
        ConnectionsTesting.befriend(gu, me);
        postAs(me, "/api/connection/" + gu.uid + "/evaluation.json", "content", "sharp and fair");

        Intent intent = new Intent().putExtra(OtherFriendEvaluationsActivity.EXTRA_ID_KEY, gu.uid);
        OtherFriendEvaluationsActivity activity = ConnectionsTesting.start(OtherFriendEvaluationsActivity.class, intent);
        View row = listRow(activity, "sharp and fair");
        assertEquals(activity.getString(R.string.text_delete), ((TextView) row.findViewById(R.id.tv_delete)).getText().toString());
        Screens.tap(row.findViewById(R.id.tv_delete));
        Screens.tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(await(() -> TestSession.server().store().values("connection.evaluations").stream()
                .noneMatch(e -> gu.uid.equals(((JSONObject) e).getString("to")))));
    }

    /** Turned (the screen made again, as on a rotation), another user's evaluations page holds one list. */
    @Test
    public void aTurnedEvaluationsPageHoldsOneList() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account he = TestSession.server().addAccount("he@example.org", "secret");
        ConnectionsTesting.signIn("13907000057");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherFriendEvaluationsActivity.class)
                .putExtra(OtherFriendEvaluationsActivity.EXTRA_ID_KEY, he.uid);
        ActivityController<OtherFriendEvaluationsActivity> page = Robolectric.buildActivity(OtherFriendEvaluationsActivity.class, intent).setup();
        try {
            page.recreate();
            ShadowLooper.idleMainLooper();
            int lists = 0;
            for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.fl_container) {
                    lists++;
                }
            }
            assertEquals(1, lists);
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void openingMyEvaluationsFromTheMyTabMarksTheirCountRead() throws Exception {
        TestSession.server().install(new ConnectionEndpoints());
        Store.Account friend = TestSession.server().addAccount("luo@example.org", "secret");
        Store.Account me = ConnectionsTesting.signIn("13907000055");
        ConnectionsTesting.befriend(friend, me);
        PrefsStore.setDisplayedEvaluationTutorial(true);
        ConnectionsTesting.usePushHandlerOfThisApplication();
        MainActivity main = ConnectionsTesting.start(MainActivity.class);
        Screens.tap(((ViewGroup) ((TabLayout) main.findViewById(R.id.tl_main_tabs)).getChildAt(0)).getChildAt(3));
        // a friend's evaluation reaches me as a push
        ConnectionsTesting.startService(ImService.class);
        postAs(friend, "/api/connection/" + me.uid + "/evaluation.json", "content", "reliable");
        Screens.tap(await(() -> evaluationsRowCounting(main, "1")));

        MyFriendEvaluationsActivity evaluations = ConnectionsTesting.start(MyFriendEvaluationsActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(await(() -> SyncManager.getInstance().getUnreadCount(132) == 0));
        evaluations.onBackPressed();
        // the next evaluation pushed is counted alone
        postAs(friend, "/api/connection/" + me.uid + "/evaluation.json", "content", "kind");
        Screens.tap(await(() -> evaluationsRowCounting(main, "1")));
        // opened again, the one read before is drawn as read (1025, not the unread 1024)
        MyFriendEvaluationsActivity again = ConnectionsTesting.start(MyFriendEvaluationsActivity.class, Shadows.shadowOf(main).getNextStartedActivity());
        View root = again.getWindow().getDecorView();
        assertEquals(1025, (int) await(() -> findText(root, "reliable") == null ? null : rowType(findText(root, "reliable"))));
    }

    /** The view type of the list row that shows the given view. */
    /** The list's row that shows the text, once shown. */
    private static View listRow(android.app.Activity activity, String text) throws Exception {
        View row = await(() -> findText(activity.getWindow().getDecorView(), text));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static int rowType(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return ((RecyclerView) view.getParent()).getChildViewHolder(view).getItemViewType();
    }

    /** The My tab's Evaluations row (type 5206) when its count reads the given text. */
    private static View evaluationsRowCounting(MainActivity main, String count) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment && fragment.getView() != null) {
                RecyclerView rows = fragment.getView().findViewById(R.id.rv_content);
                for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                    if (rows.getAdapter().getItemViewType(i) == 5206) {
                        rows.scrollToPosition(i);
                        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
                        TextView shown = row == null ? null : row.itemView.findViewById(R.id.tv_count_indicator);
                        return shown != null && shown.isShown() && count.contentEquals(shown.getText()) ? row.itemView : null;
                    }
                }
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
