/*
 * Supplies two pages, titled from string resources, whose fragments are created lazily and cached
 * by position. getItem builds AppliedJobFragment for position 0 and AppliedInternshipFragment for
 * position 1 only on the first request, then returns the stored instance. Positions outside 0 to
 * getCount minus 1 yield null.
 */
package com.cynefen.adapter.job;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ao;
import android.util.SparseArray;

import com.cynefen.R;
import com.cynefen.common.resource.ResourceStrings;
import com.cynefen.ui.fragment.internship2.AppliedInternshipFragment;
import com.cynefen.ui.fragment.job.apply.AppliedJobFragment;

public class JobPagerAdapter extends ao {

    /**
     * Resolved once at class load, so both strings must be available before this class is first
     * used. The array length sets getCount.
     */
    public static final String[] titles = new String[]{
            ResourceStrings.getString(R.string.text_job_full),
            ResourceStrings.getString(R.string.text_job_practice)
    };

    /**
     * Keeps one fragment per position, so repeated calls such as getItem(1) twice return the same
     * instance.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>(2);

    public JobPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position < 0 || position > getCount() - 1) {
            fragment = null;
        } else {
            if (fragments.indexOfKey(position) < 0) {
                switch (position) {
                    case 0:
                        fragment = new AppliedJobFragment();
                        fragments.put(position, fragment);
                        break;
                    case 1:
                        fragment = new AppliedInternshipFragment();
                        fragments.put(position, fragment);
                        break;
                }
            }
            fragment = fragments.get(position);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return JobPagerAdapter.titles[position];
    }

}
