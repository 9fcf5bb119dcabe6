/*
 * Supplies JobTopFragment's pager: a builds a fresh list fragment for a position, while b returns
 * the tab count and c the tab title, both taken from JobTopFragment.tabTitles.
 */
package com.cynefen.ui.fragment.job;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ao;

import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.fragment.internship.InternshipFragment;

class JobTopPagerAdapter extends ao {
    final JobTopFragment fragment;

    public JobTopPagerAdapter(JobTopFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment a(int position) {
        RecyclerFragment fragment;
        switch (position) {
            case 0:
                fragment = new JobListFragment();
                break;
            case 1:
                fragment = new InternshipFragment();
                break;
            // Any position other than 0 or 1 falls back to a JobListFragment, so adding titles
            // without adding cases would repeat the job list.
            default:
                fragment = new JobListFragment();
        }
        return fragment;
    }

    @Override
    public int b() {
        return JobTopFragment.tabTitles.length;
    }

    @Override
    public CharSequence c(int position) {
        return JobTopFragment.tabTitles[position];
    }
}
