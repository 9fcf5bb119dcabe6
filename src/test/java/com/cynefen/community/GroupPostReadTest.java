package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import android.view.View;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.GroupPostActivity;
import com.cynefen.ui.activity.group.GroupPostEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * Reading a post (GroupPostActivity, opened with extra_post_id the way post lists open it) and answering it
 * (the post's "comment" opens GroupPostEditActivity with action_comment): the comment is stored and then
 * listed under the post, after the comments listed before.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPostReadTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;
    private Store.Account me;
    private JSONObject post;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        Store.Account other = store.addAccount(CommunityTabTest.newPhone(), "secret");
        JSONObject group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Cooks " + store.newId().substring(16));
        group.getJSONArray("members").add(me.uid);
        post = CommunityEndpoints.addPost(store, other, group, "Soups " + store.newId().substring(16), "Your favourite soup?");
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void aCommentIsStoredAndShownUnderThePost() throws Exception {
        JSONObject earlier = CommunityEndpoints.addComment(store, store.addAccount(CommunityTabTest.newPhone(), "secret"),
                post, "Pea soup " + store.newId().substring(16));
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostActivity activity = GroupScreens.open(GroupPostActivity.class, read).get();
        await(() -> find(activity.getWindow().getDecorView(), post.getString("subject")));
        rowShowing(activity, earlier.getString("content")); // the page's comments are in before mine is written

        String text = "Tomato soup " + store.newId().substring(16);
        writeComment(text);
        JSONObject comment = await(() -> {
            for (Object value : store.values("group.comments")) {
                if (text.equals(((JSONObject) value).getString("content"))) {
                    return (JSONObject) value;
                }
            }
            return null;
        });
        assertEquals(me.uid, comment.getString("commenterUid"));
        assertEquals(post.getString("pid"), comment.getString("pid"));

        // the open post adds the new comment below the earlier one, which stays listed once
        RecyclerView list = activity.findViewById(R.id.rv_content);
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(activity.getWindow().getDecorView(), text);
        });
        int listed = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            listed += find(list.getChildAt(i), earlier.getString("content")) != null ? 1 : 0;
        }
        assertEquals(1, listed);
    }

    /** Writes a comment on the post in the comment editor and sends it. */
    private void writeComment(String text) throws Exception {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), GroupPostEditActivity.class)
                .setAction("action_comment")
                .putExtra("extra_post_id", post.getString("pid"))
                .putExtra("extra_post_subject", post.getString("subject"));
        GroupPostEditActivity editor = GroupScreens.open(GroupPostEditActivity.class, edit).get();
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        Screens.tap(editor.findViewById(R.id.btn_positive));
    }

    /** Once my comment is listed under the open post, the end of its list shows no loading spinner. */
    @Test
    public void afterMyCommentIsListedTheListEndShowsNoSpinner() throws Exception {
        JSONObject earlier = CommunityEndpoints.addComment(store, me, post, "Miso " + store.newId().substring(16));
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostActivity activity = GroupScreens.open(GroupPostActivity.class, read).get();
        rowShowing(activity, earlier.getString("content"));
        String text = "Onion soup " + store.newId().substring(16);
        writeComment(text);
        rowShowing(activity, text);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        View spinner = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof com.cynefen.adapter.holder.group.GroupPostLoadMoreViewHolder) {
                spinner = list.getChildAt(i).findViewById(R.id.progress_bar);
            }
        }
        org.junit.Assert.assertNotNull(spinner);
        org.junit.Assert.assertFalse(spinner.isShown());
    }

    /** A reader who quit the post's group from its page is asked to join when commenting, and joins again. */
    @Test
    public void afterQuittingTheGroupCommentingJoinsItAgain() throws Exception {
        JSONObject group = (JSONObject) store.area("groups").get(post.getString("gid"));
        group.getJSONArray("members").add(store.addAccount(CommunityTabTest.newPhone(), "secret").uid);
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostActivity activity = GroupScreens.open(GroupPostActivity.class, read).get();
        await(() -> find(activity.getWindow().getDecorView(), post.getString("subject")));
        org.robolectric.android.controller.ActivityController<?> page = GroupQuitTest.quit(group);
        await(() -> page.get().findViewById(R.id.btn_join_group).getVisibility() == View.VISIBLE);
        page.pause().stop().destroy();
        Screens.tap(activity.findViewById(R.id.iab_comment));
        confirm();
        await(() -> group.getJSONArray("members").contains(me.uid));
    }

    @Test
    public void myPostIsDeletedFromItsMenu() throws Exception {
        JSONObject mine = CommunityEndpoints.addPost(store, me, (JSONObject) store.area("groups").get(post.getString("gid")),
                "Broths " + store.newId().substring(16), "Bones or not?");
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", mine.getString("pid"));
        GroupPostActivity activity = GroupScreens.open(GroupPostActivity.class, read).get();
        deleteFromMenu(activity);
        await(() -> !store.area("group.posts").containsKey(mine.getString("pid")));
        await(activity::isFinishing);
    }

    @Test
    public void myCommentIsDeletedByLongPressingIt() throws Exception {
        JSONObject mine = CommunityEndpoints.addComment(store, me, post, "Carrot soup " + store.newId().substring(16));
        View row = commentRow(mine.getString("content"));
        row.performLongClick();
        confirm();
        await(() -> !store.area("group.comments").containsKey(mine.getString("id")));
    }

    @Test
    public void likingThePostAddsMeToItsLikers() throws Exception {
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostActivity activity = GroupScreens.open(GroupPostActivity.class, read).get();
        await(() -> find(activity.getWindow().getDecorView(), post.getString("subject")));
        Screens.tap(activity.findViewById(R.id.iv_like));
        await(() -> post.getJSONArray("likers").contains(me.uid));
    }

    /** Scrolling past the first 25 comments loads the rest below them and says how many more came. */
    @Test
    public void scrollingToTheEndLoadsTheNextCommentsAndSaysHowMany() throws Exception {
        Store.Account other = store.addAccount(CommunityTabTest.newPhone(), "secret");
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < 27; i++) {
            texts.add(CommunityEndpoints.addComment(store, other, post, "Soup note " + i + " " + store.newId().substring(16)).getString("content"));
            Thread.sleep(2);
        }
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostActivity activity = GroupScreens.open(GroupPostActivity.class, read).get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        await(() -> {
            list.scrollBy(0, -200);
            list.scrollBy(0, 4000);
            return find(list, texts.get(26));
        });
        assertEquals("2 more comments loaded", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The post's Share button (share(View)) offers the platforms to share the post on. */
    @Test
    public void sharingThePostOffersThePlatforms() throws Exception {
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostActivity activity = GroupScreens.open(GroupPostActivity.class, read).get();
        await(() -> find(activity.getWindow().getDecorView(), post.getString("subject")));
        java.util.ArrayList<View> share = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, share.size());
        Screens.tap(share.get(0));
        android.app.AlertDialog platforms = await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Wechat", platforms.getListView().getAdapter().getItem(0));
    }

    @Test
    public void anotherPostOfTheGroupOpensFromThePost() throws Exception {
        JSONObject next = CommunityEndpoints.addPost(store, store.addAccount(CommunityTabTest.newPhone(), "secret"),
                (JSONObject) store.area("groups").get(post.getString("gid")), "Breads " + store.newId().substring(16), "Sourdough?");
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        GroupPostActivity activity = GroupScreens.open(GroupPostActivity.class, read).get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        View title = await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(activity.getWindow().getDecorView(), next.getString("subject"));
        });
        Screens.tap((View) title.getParent());
        Intent opened = Screens.awaitStarted(activity);
        assertEquals(GroupPostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(next.getString("pid"), opened.getStringExtra("extra_post_id"));
    }

    /** A post's text that mentions a member shows the mention as "@" and the name, in the mention colour. */
    @Test
    public void aMentionInThePostShowsAsTheName() throws Exception {
        Store.Account ann = store.addAccount(CommunityTabTest.newPhone(), "secret");
        JSONObject mentioning = CommunityEndpoints.addPost(store, me, (JSONObject) store.area("groups").get(post.getString("gid")),
                "Stocks " + store.newId().substring(16), "Ask [at id=\"" + ann.uid + "\"]Ann[/at] about stock");
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", mentioning.getString("pid"));
        GroupPostActivity activity = GroupScreens.open(GroupPostActivity.class, read).get();
        android.widget.TextView text = await(() -> find(activity.getWindow().getDecorView(), "Ask @Ann about stock"));
        android.text.Spanned shown = (android.text.Spanned) text.getText();
        android.text.style.ForegroundColorSpan[] mention = shown.getSpans(0, shown.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, mention.length);
        assertEquals("@Ann", shown.subSequence(shown.getSpanStart(mention[0]), shown.getSpanEnd(mention[0])).toString());
    }

    /**
     * A reply shows the comment it answers in its quote box, set apart from its own text below it (grey on a light
     * background); a reply to that reply (here with a photo) quotes only the reply's own words; once the answered comment is
     * deleted, the reply shows without a quote.
     */
    @Test
    public void aReplyShowsTheQuotedCommentOnlyInItsQuote() throws Exception {
        Store.Account other = store.addAccount(CommunityTabTest.newPhone(), "secret");
        JSONObject answered = CommunityEndpoints.addComment(store, other, post, "Leek soup " + store.newId().substring(16));
        String text = "Agreed " + store.newId().substring(16);
        JSONObject reply = CommunityEndpoints.addComment(store, me, post, "[quote]" + answered.getString("id") + "[/quote]" + text);
        View row = commentRow(text);
        assertEquals(answered.getString("content"), ((android.widget.TextView) row.findViewById(R.id.tv_reply_quote)).getText().toString());
        assertQuoteSetApart(row, find(row, text));

        String again = "Twice is plenty " + store.newId().substring(16);
        JSONObject second = CommunityEndpoints.addComment(store, other, post, "[quote]" + reply.getString("id") + "[/quote]" + again);
        second.getJSONArray("images").addAll(GroupScreens.photos(store, 1));
        View secondRow = commentRow(again);
        assertEquals(text, ((android.widget.TextView) secondRow.findViewById(R.id.tv_reply_quote)).getText().toString());
        assertQuoteSetApart(secondRow, find(secondRow, again));

        // the answered comment deleted by its writer, the reply quotes nothing (not its id)
        store.area("group.comments").remove(answered.getString("id"));
        assertEquals(View.GONE, commentRow(text).findViewById(R.id.fl_reply_quote_container).getVisibility());
    }

    /** The row's quote box has a background of its own and its text another colour than the body's. */
    private static void assertQuoteSetApart(View row, android.widget.TextView body) {
        org.junit.Assert.assertNotNull(row.findViewById(R.id.fl_reply_quote_container).getBackground());
        org.junit.Assert.assertNotEquals(body.getCurrentTextColor(),
                ((android.widget.TextView) row.findViewById(R.id.tv_reply_quote)).getCurrentTextColor());
    }

    /** Opens the post's page and returns the row of its list that shows the comment's text. */
    private View commentRow(String text) throws Exception {
        Intent read = new Intent(RuntimeEnvironment.getApplication(), GroupPostActivity.class)
                .putExtra("extra_post_id", post.getString("pid"));
        return rowShowing(GroupScreens.open(GroupPostActivity.class, read).get(), text);
    }

    /** The row of the post page's list that shows the text, scrolled to the list's end. */
    static View rowShowing(GroupPostActivity activity, String text) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_content);
        View row = await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(activity.getWindow().getDecorView(), text);
        });
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps OK on the confirmation dialog that shows. */
    /** My own post's toolbar menu (Modify, Delete): Delete, then the confirmation's OK. */
    static void deleteFromMenu(GroupPostActivity activity) throws Exception {
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View menu = await(() -> {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View child = toolbar.getChildAt(i);
                if (child instanceof android.widget.ImageView && !(child instanceof android.widget.ImageButton)) {
                    return child;
                }
            }
            return null;
        });
        Screens.tap(menu);
        java.lang.reflect.Field field = GroupPostActivity.class.getDeclaredField("popupMenu");
        field.setAccessible(true);
        android.widget.ListView items = ((android.support.v7.widget.ListPopupWindow) field.get(activity)).getListView();
        await(() -> find(items, "Delete"));
        Screens.tap(items.getChildAt(1));
        confirm();
    }

    private static void confirm() throws Exception {
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) await(() -> {
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (shown instanceof android.support.v7.app.AlertDialog && shown.isShowing()) {
                    return shown;
                }
            }
            return null;
        });
        Screens.tap(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }
}
