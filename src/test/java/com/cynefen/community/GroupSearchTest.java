package com.cynefen.community;

import static com.cynefen.community.CommunityTabTest.await;
import static com.cynefen.community.CommunityTabTest.find;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.group.GroupCompositeSearchActivity;
import com.cynefen.ui.fragment.group.CompositeSearchGroupListFragment;
import com.cynefen.ui.fragment.group.SearchGroupPostCommentListFragment;
import com.cynefen.ui.fragment.group.SearchGroupPostListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.CommunityEndpoints;
import standin.Store;

/**
 * Searching the groups' posts (GroupCompositeSearchActivity gets the query the way its SearchView sends it, as
 * an ACTION_SEARCH intent to the open screen): the posts with the word are listed, the others not, and a search
 * that finds none shows the editors' picks under their reason; on the Group tab a second search that finds nothing
 * no longer lists the first one's groups but the recommended ones under their reason; on the Comment tab a search
 * that finds nothing after one that found comments shows the editors' picks, and a found comment's like counts.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private JSONObject found;
    private JSONObject notFound;
    private String word;
    private Store.Account me;

    @Before
    public void seed() {
        TestSession.server().install(new CommunityEndpoints());
        Store store = TestSession.server().store();
        me = TestSession.signIn(CommunityTabTest.newPhone(), "secret");
        Store.Account other = store.addAccount(CommunityTabTest.newPhone(), "secret");
        JSONObject group = CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Study"), "Linguists");
        word = "Esperanto" + store.newId().substring(20);
        found = CommunityEndpoints.addPost(store, other, group, "Learning " + word, "Where to start?");
        notFound = CommunityEndpoints.addPost(store, other, group, "Learning Latin " + store.newId().substring(20), "Any books?");
    }

    @After
    public void close() {
        GroupScreens.closeAll();
    }

    @Test
    public void postsWithTheWordAreListed() throws Exception {
        // opened from the group top's search button, then the SearchView's query comes back to it (singleTop)
        ActivityController<GroupCompositeSearchActivity> controller = GroupScreens.open(GroupCompositeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupCompositeSearchActivity.class));
        GroupCompositeSearchActivity activity = controller.get();
        await(() -> Boolean.TRUE);
        // the search field says what it searches
        assertTrue(((TextView) activity.findViewById(R.id.search_src_text)).getHint().toString().contains("Search posts, groups and comments"));
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), GroupCompositeSearchActivity.class)
                .setAction(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, word));
        await(() -> find(activity.getWindow().getDecorView(), found.getString("subject")));
        assertNull(find(activity.getWindow().getDecorView(), notFound.getString("subject")));
    }

    @Test
    public void aPostSearchThatFindsNothingShowsTheEditorsPicksUnderWhy() throws Exception {
        CommunityEndpoints.addHandpick(TestSession.server().store(), notFound, notFound.getString("subject"), "Read on");
        ActivityController<GroupCompositeSearchActivity> controller = GroupScreens.open(GroupCompositeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupCompositeSearchActivity.class));
        View posts = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchGroupPostListFragment).findFirst().get().getView();
        search(controller, "Checkers");
        await(() -> find(posts, notFound.getString("subject")));
        await(() -> find(posts, "Picked by the editors"));
        // a search that finds posts again shows them without the picks' header
        search(controller, word);
        await(() -> find(posts, found.getString("subject")));
        assertNull(find(posts, "Picked by the editors"));
    }

    @Test
    public void aSearchThatFindsNoGroupNoLongerListsThePreviousGroups() throws Exception {
        Store store = TestSession.server().store();
        String name = "Chess " + store.newId().substring(18);
        CommunityEndpoints.addGroup(store, CommunityEndpoints.addCategory(store, "Games"), name)
                .getJSONArray("members").add(me.uid);
        ActivityController<GroupCompositeSearchActivity> controller = GroupScreens.open(GroupCompositeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupCompositeSearchActivity.class));
        GroupCompositeSearchActivity activity = controller.get();
        // the Group tab
        Screens.tap(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1));
        View groups = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CompositeSearchGroupListFragment).findFirst().get().getView();

        search(controller, name);
        await(() -> find(groups, name));
        search(controller, "Checkers");
        // nothing is found: the groups I have not joined are recommended instead of the previous result, under why
        await(() -> find(groups, "Linguists"));
        await(() -> find(groups, "Groups you have not joined yet"));
        assertNull(find(groups, name));
        search(controller, name);
        await(() -> find(groups, name));
        assertNull(find(groups, "Groups you have not joined yet"));
    }

    @Test
    public void aCommentSearchThatFindsNothingAfterOneThatFoundShowsTheEditorsPicks() throws Exception {
        CommunityEndpoints.addHandpick(TestSession.server().store(), notFound, notFound.getString("subject"), "Read on");
        JSONObject comment = CommunityEndpoints.addComment(TestSession.server().store(), me, found, "Try the " + word + " course");
        comment.getJSONArray("images").addAll(GroupScreens.photos(TestSession.server().store(), 3));
        ActivityController<GroupCompositeSearchActivity> controller = GroupScreens.open(GroupCompositeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupCompositeSearchActivity.class));
        GroupCompositeSearchActivity activity = controller.get();
        // the Comment tab
        Screens.tap(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(2));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.scrollTo(2 * pager.getWidth(), 0); // where its smooth scroll ends (no frames are drawn here to run it)
        View comments = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchGroupPostCommentListFragment).findFirst().get().getView();

        search(controller, word);
        View row = await(() -> find(comments, comment.getString("content")));
        // the found comment shows its photos
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        GroupScreens.assertPhotos(row, 3);
        // its like counts, on the row and on the server
        RecyclerView list = (RecyclerView) row.getParent();
        Screens.tap(row.findViewById(R.id.tv_like));
        await(() -> comment.getJSONArray("likers") != null && comment.getJSONArray("likers").contains(me.uid));
        await(() -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_like)).getText().toString()));
        search(controller, "Checkers");
        await(() -> find(comments, "Picked by the editors"));
        await(() -> find(comments, notFound.getString("subject")));
    }

    private static void search(ActivityController<GroupCompositeSearchActivity> controller, String query) {
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), GroupCompositeSearchActivity.class)
                .setAction(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, query));
    }
}
