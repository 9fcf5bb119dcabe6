/*
 * Pages through job details with one JobDetailFragment per job id, each given the job id and a
 * shared recommendation batch number through its arguments. As a state pager adapter, it may
 * destroy off-screen fragments and rebuild them later through getItem.
 */
package com.cynefen.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.cynefen.fragment.job.JobDetailFragment;

import java.util.List;

public class JobDetailPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> jobIds;

    private Long batchNo;

    public JobDetailPagerAdapter(FragmentManager fm, List<String> jobIds, Long batchNo) {
        super(fm);
        this.jobIds = jobIds;
        this.batchNo = batchNo;
    }

    @Override
    public Fragment getItem(int position) {
        JobDetailFragment jobDetailFragment = new JobDetailFragment();
        Bundle args = new Bundle();
        args.putString("jobId", jobIds.get(position));
        // batchNo must not be null: putLong takes a primitive, so unboxing a null Long throws
        // NullPointerException.
        args.putLong("EXTRA_RECOMMEND_JOB_BATCH_NO", batchNo);
        jobDetailFragment.setArguments(args);
        return jobDetailFragment;
    }

    public JobDetailFragment getFragmentAt(ViewGroup container, int position) {
        // Returns the fragment the adapter already holds for that position if there is one, and
        // otherwise makes one through getItem.
        return (JobDetailFragment)super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return jobIds.size();
    }

}
