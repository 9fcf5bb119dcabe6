/*
 * Applied-jobs list that shows the entries returned by loadAppliedJobs(true) in its own layout and
 * keeps them in step with AppliedJobFocusChangedEvents. A job is dropped when it loses focus, and
 * the whole list is reloaded when one gains focus.
 */
package com.cynefen.fragment.job.apply;

import android.util.Log;

import com.cynefen.R;
import com.cynefen.dto.AppliedJob;
import com.cynefen.event.AppliedJobFocusChangedEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FocusAppliedJobsFragment extends AppliedJobsFragment {
    private static final String LOG_TAG = FocusAppliedJobsFragment.class.getSimpleName();
    private static final String REQUEST_TAG = FocusAppliedJobsFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_focus_applied_jobs;
    }

    @Override
    protected List<AppliedJob> loadAppliedJobs() {
        List<AppliedJob> jobs;
        try {
            // A failed query yields an empty list instead of null.
            jobs = appliedJobLogic.loadAppliedJobs(true);
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed in  appliedJobLogic.loadAppliedJobs", e);
            jobs = new ArrayList<>();
        }
        return jobs;
    }

    @Override
    public void onEvent(AppliedJobFocusChangedEvent event) {
        if (!event.isFocused()) {
            // Removes only the first job with the event's id; the break right after remove is
            // required, since continuing the for-each would throw ConcurrentModificationException.
            for (AppliedJob job : jobs) {
                if (job.getId().equals(event.getJobId())) {
                    jobs.remove(job);
                    break;
                }
            }
        } else {
            // A newly focused job is picked up by reloading the whole list from storage and
            // handing it to the adapter.
            jobs = loadAppliedJobs();
            adapter.setJobs(jobs);
        }

        footerAdapter.notifyDataSetChanged();

        // isListEmpty is checked after the list changes, so an emptied list shows the empty view.
        if (isListEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }
}
