package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static com.cynefen.jobs.JobsTesting.findText;
import static com.cynefen.jobs.JobsTesting.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.cynefen.ui.activity.job.SearchJobActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/** Search jobs by keyword (SearchJobActivity, opened from the Jobs tab's search icon). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    private Store store;

    @After
    public void close() {
        JobsTesting.closeAll();
    }

    @Before
    public void seed() {
        store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        JobsTesting.signIn();
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JobsTesting.fullTimeJob(store, acme, "Android engineer");
        JobsTesting.fullTimeJob(store, acme, "Sales manager");
    }

    private static void submit(SearchJobActivity activity, String query) {
        SearchView searchView = (SearchView) activity.findViewById(R.id.searchView);
        // As a user does: the field takes the focus, then the query is typed and submitted.
        View field = searchView.findViewById(searchView.getResources().getIdentifier("android:id/search_src_text", null, null));
        assertTrue(field.requestFocus());
        // Robolectric's activity reports only the focus a test gives it (ShadowActivity), not the window's.
        shadowOf(activity).setCurrentFocus(field);
        searchView.setQuery(query, true);
    }

    @Test
    public void aKeywordFindsTheMatchingJobsOnly() throws Exception {
        SearchJobActivity activity = JobsTesting.start(SearchJobActivity.class);
        // the empty field says what it searches
        SearchView searchView = (SearchView) activity.findViewById(R.id.searchView);
        TextView field = (TextView) searchView.findViewById(searchView.getResources().getIdentifier("android:id/search_src_text", null, null));
        assertEquals("Search jobs", String.valueOf(field.getHint()));

        submit(activity, "android");

        await(() -> findText(activity, "Android engineer"));
        assertNull(findText(activity, "Sales manager"));
        // The server counted the keyword for its hot words.
        assertTrue(store.area("job.searches").containsKey("android"));
    }

    /** The next search page lists the keywords searched before under their header; its footer clears them. */
    @Test
    public void recentSearchesAreListedAndCleared() throws Exception {
        SearchJobActivity first = JobsTesting.start(SearchJobActivity.class);
        submit(first, "android");
        await(() -> findText(first, "Android engineer"));

        SearchJobActivity activity = JobsTesting.start(SearchJobActivity.class);
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.rv_history);
        await(() -> findText(history, "android"));
        assertTrue(findText(history, "Recent searches").getHeight() > 0);
        Screens.tap(findText(history, "Clear search history"));

        assertEquals(0, history.getAdapter().getItemCount());
        // cleared for good: the next search page lists none
        SearchJobActivity again = JobsTesting.start(SearchJobActivity.class);
        RecyclerView none = (RecyclerView) again.findViewById(R.id.rv_history);
        settle();
        assertEquals(0, none.getAdapter().getItemCount());
    }

    /**
     * The results start sorted by relevance; latest lists the job refreshed last first, and the sort menu still
     * offers relevance to go back to.
     */
    @Test
    public void theSortMenuOffersRelevanceBack() throws Exception {
        // added after the Android engineer, but refreshed a day earlier
        JSONObject older = JobsTesting.fullTimeJob(store, JobsTesting.company(store, "Beta Labs"), "Robot engineer");
        older.put("refreshAt", older.getLongValue("refreshAt") - 24 * 3600_000L);
        SearchJobActivity activity = JobsTesting.start(SearchJobActivity.class);
        submit(activity, "engineer");
        await(() -> findText(activity, "Android engineer") != null && findText(activity, "Robot engineer") != null);
        TextView sort = (TextView) activity.findViewById(R.id.tv_condition_sort);
        View menu = activity.findViewById(R.id.multilevel_menu_sort);

        JobsTesting.click(activity, R.id.ll_condition_sort);
        pickRow(menu, "最新");
        await(() -> !menu.isShown() && "最新".contentEquals(sort.getText()));
        await(() -> top(findText(activity, "Android engineer")) < top(findText(activity, "Robot engineer")));
        JobsTesting.click(activity, R.id.ll_condition_sort);
        pickRow(menu, "相关度");

        await(() -> !menu.isShown() && "相关度".contentEquals(sort.getText()));
    }

    /** Where the view starts down the screen; below all for a view not shown. */
    private static int top(View view) {
        if (view == null) {
            return Integer.MAX_VALUE;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** Taps the menu row showing text. */
    private static void pickRow(View menu, String text) throws Exception {
        View row = await(() -> findText(menu, text));
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens.tap(row);
    }

    @Test
    public void anEmptyKeywordStartsNoSearch() throws Exception {
        SearchJobActivity activity = JobsTesting.start(SearchJobActivity.class);

        submit(activity, "");
        settle();

        assertTrue(store.area("job.searches").isEmpty());
        assertNull(findText(activity, "Android engineer"));
    }

    /** A search that finds nothing says so at once, on the screen as it is (no scrolling). */
    @Test
    public void aSearchThatFindsNothingSaysSo() throws Exception {
        SearchJobActivity activity = JobsTesting.start(SearchJobActivity.class);

        submit(activity, "astronaut");

        String noResult = activity.getString(R.string.text_search_job_no_result_with_keyword);
        TextView shown = await(() -> findText(activity.getWindow().getDecorView(), noResult));
        Rect visible = new Rect();
        assertTrue(shown.getGlobalVisibleRect(visible) && visible.height() > 0);
    }
}
