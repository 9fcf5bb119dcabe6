/*
 * Reacts to the pager selecting another job. It ends page tracking for the job that was shown,
 * loads the newly selected job from the local store, points the like button at it, then starts
 * tracking it. Both tracking calls are skipped until the activity has resumed once, because
 * onResume starts tracking itself.
 */
package com.cynefen.activity.job;

import android.support.v4.view.ViewPager;

import com.cynefen.fragment.job.JobDetailFragment;

import java.sql.SQLException;

class JobDetailActivity$PageChangeListener implements ViewPager.OnPageChangeListener {

    private int currentItem;
    final JobDetailActivity activity;

    JobDetailActivity$PageChangeListener(JobDetailActivity activity) {
        this.activity = activity;
        currentItem = this.activity.viewPager.getCurrentItem();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        if(this.activity.resumed) {
            // This must run before activity.job is replaced, so the end is logged for the job that
            // was shown.
            this.activity.trackPageEnd();
        }
        JobDetailFragment fragment = this.activity.pagerAdapter.getFragmentAt(this.activity.viewPager, position);

        try {
            this.activity.job = this.activity.jobLogic.findJob(fragment.getJobId());
            this.activity.updateLikeState(this.activity.job.getId(), this.activity.job.isFavorite());
        } catch (SQLException e) {
            // If the lookup fails, the button targets the new job id but shows it as not a
            // favorite. activity.job keeps the previous job, which trackPageStart then uses.
            this.activity.updateLikeState(fragment.getJobId(), false);
            e.printStackTrace();
        }
        if(this.activity.resumed) {
            this.activity.trackPageStart();
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }


}
