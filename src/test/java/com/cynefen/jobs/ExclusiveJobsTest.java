package com.cynefen.jobs;

import static com.cynefen.jobs.JobsTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.R;
import com.cynefen.event.JobViewedCountSyncronizedEvent;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.g.settings.UserPrefs;
import com.cynefen.module.job.exclusive.DislikeExclusiveJobsActivity;
import com.cynefen.module.job.exclusive.ExclusiveJobActivity;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;
import com.huxq17.swipecardsview.SwipeCardsView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;
import standin.Store;

/**
 * Exclusive jobs (ExclusiveJobActivity, opened from the explore page): the jobs come as cards; a
 * card swiped to the left is disliked (the server leaves it out of the next exclusive jobs); an internship's card
 * shows its pay.
 */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveJobsTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @After
    public void close() {
        JobsTesting.closeAll();
    }

    @Test
    public void swipingLeftDislikesTheJob() throws Exception {
        Store store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        Store.Account me = JobsTesting.signIn();
        JSONObject acme = JobsTesting.company(store, "Acme Robotics");
        JSONObject first = JobsTesting.fullTimeJob(store, acme, "Exclusive one");
        JSONObject second = JobsTesting.fullTimeJob(store, acme, "Exclusive two");
        // no job filter saved (an earlier test of this sandbox may have saved one)
        PrefsStore.removeLocalJobSearchCondition();

        ExclusiveJobActivity activity = JobsTesting.start(ExclusiveJobActivity.class);
        SwipeCardsView cards = (SwipeCardsView) activity.findViewById(R.id.swipe_cards_view);
        await(() -> cards.getChildCount() > 0);
        // with no city or job type chosen, the header says what the cards are of
        TextView city = (TextView) activity.findViewById(R.id.tv_city);
        TextView kind = (TextView) activity.findViewById(R.id.tv_kind);
        assertEquals("", city.getText().toString() + kind.getText());
        assertEquals("Nationwide", String.valueOf(city.getHint()));
        assertEquals("Job type", String.valueOf(kind.getHint()));
        // The top card is the last child; the cards under it show the next jobs.
        TextView title = (TextView) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.tv_title);
        JSONObject top = "Exclusive one".contentEquals(title.getText()) ? first : second;
        JSONObject next = top == first ? second : first;

        cards.slideCardOut(SwipeCardsView.SlideType.LEFT);
        await(() -> store.area("job.dislikes").containsKey(me.uid + "|" + top.getString("id")));
        assertFalse(store.area("job.dislikes").containsKey(me.uid + "|" + next.getString("id")));
    }

    /** The first visit explains the cards in a help dialog, which its close mark dismisses. */
    @Test
    public void theFirstVisitExplainsTheCards() throws Exception {
        Store store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        JobsTesting.signIn();
        JobsTesting.fullTimeJob(store, JobsTesting.company(store, "Acme Robotics"), "Exclusive one");
        // a first visit (the flag outlives the tests that ran before in this sandbox)
        UserPrefs.INSTANCE.setExclusiveJobTutorialShowedBefore(false);

        ExclusiveJobActivity activity = JobsTesting.start(ExclusiveJobActivity.class);
        Dialog help = await(() -> ShadowDialog.getLatestDialog());
        assertNotNull(JobsTesting.findText(help.getWindow().getDecorView(), activity.getString(R.string.text_exclusive_jobs_help)));
        ImageView close = (ImageView) help.findViewById(R.id.civ_close);
        assertNotNull(close.getDrawable());
        Screens.tap(close);
        assertFalse(help.isShowing());
    }

    @Test
    public void anInternshipCardShowsItsPay() throws Exception {
        Store store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        JobsTesting.signIn();
        JobsTesting.internship(store, JobsTesting.company(store, "Acme Robotics"), "Exclusive internship")
                .put("salaryString", "150/day");

        ExclusiveJobActivity activity = JobsTesting.start(ExclusiveJobActivity.class);
        SwipeCardsView cards = (SwipeCardsView) activity.findViewById(R.id.swipe_cards_view);
        await(() -> cards.getChildCount() > 0);
        TextView salary = (TextView) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.tv_salary);
        assertEquals("￥150/day", salary.getText().toString());
    }

    /** A job that states no pay reads Negotiable on its card, as in the job lists. */
    @Test
    public void aCardWithoutPayReadsNegotiable() throws Exception {
        Store store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        JobsTesting.signIn();
        JobsTesting.fullTimeJob(store, JobsTesting.company(store, "Acme Robotics"), "Exclusive one");
        PrefsStore.removeLocalJobSearchCondition();

        ExclusiveJobActivity activity = JobsTesting.start(ExclusiveJobActivity.class);
        SwipeCardsView cards = (SwipeCardsView) activity.findViewById(R.id.swipe_cards_view);
        await(() -> cards.getChildCount() > 0);
        TextView salary = (TextView) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.tv_salary);
        assertEquals("Negotiable", salary.getText().toString());
    }

    /** The recycle bin, once closed, no longer takes view counts synced from elsewhere into its rows. */
    @Test
    public void aClosedRecycleBinHearsNoMoreViewCounts() throws Exception {
        Store store = TestSession.server().store();
        JobsTesting.clearJobs(store);
        Store.Account me = JobsTesting.signIn();
        JSONObject disliked = JobsTesting.fullTimeJob(store, JobsTesting.company(store, "Acme Robotics"), "Disliked one");
        store.area("job.dislikes").put(me.uid + "|" + disliked.getString("id"), System.currentTimeMillis());

        ActivityController<DislikeExclusiveJobsActivity> controller = Robolectric.buildActivity(DislikeExclusiveJobsActivity.class).setup();
        DislikeExclusiveJobsActivity bin = controller.get();
        await(() -> JobsTesting.findText(bin, "Disliked one"));
        RecyclerView.Adapter<?> rows = ((RecyclerView) bin.findViewById(R.id.rv_jobs)).getAdapter();
        controller.pause().stop().destroy();

        final boolean[] rowChanged = {false};
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                rowChanged[0] = true;
            }
        });
        EventBus.getDefault().post(new JobViewedCountSyncronizedEvent(disliked.getString("id"), 42));
        assertFalse(rowChanged[0]);
    }
}
