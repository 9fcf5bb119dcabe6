/*
 * Keeps JobTopFragment's pager on the selected tab, logs page start and end on each tab change,
 * and has the presenter save the chosen position.
 */
package com.cynefen.ui.fragment.job;

import android.support.design.widget.TabLayout;

import com.cynefen.common.AnalyticsUtils;
import com.cynefen.ui.widget.TabSelectedListenerAdapter;

class JobTopTabListener extends TabSelectedListenerAdapter {
    final JobTopFragment fragment;

    JobTopTabListener(JobTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int pos = tab.getPosition();
        fragment.mViewPager.setCurrentItem(pos);
        AnalyticsUtils.onPageStart(fragment.getActivity(), JobTopFragment.searchPageNames[pos]);
        // The saved value is the raw tab index, 0 or 1 with the current two titles.
        fragment.presenter.saveSetting(pos);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        AnalyticsUtils.onPageEnd(fragment.getActivity(), JobTopFragment.searchPageNames[tab.getPosition()]);
    }
}
