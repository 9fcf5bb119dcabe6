/*
 * Handles tab changes in GroupTopFragment. Selecting tab 1 while logged out opens login instead of
 * switching pages. Any other selection moves mViewPager to that tab. Both selection and
 * unselection are reported to AnalyticsUtils with the tabPageNames entry for the tab's position.
 */
package com.cynefen.ui.fragment.group;

import android.support.design.widget.TabLayout;

import com.cynefen.common.AnalyticsUtils;
import com.cynefen.common.prefs.AppPreferences;
import com.cynefen.ui.widget.TabSelectedListenerAdapter;

class GroupTopTabListener extends TabSelectedListenerAdapter {

    final GroupTopFragment fragment;

    GroupTopTabListener(GroupTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // For example, tapping position 1 while logged out calls openLogin and leaves the pager
        // where it was, but the selection is still tracked below; tabPageNames must cover every
        // tab position.
        if (position == 1 && !AppPreferences.isLoggedIn()) {
            fragment.presenter.openLogin();
        } else {
            fragment.mViewPager.setCurrentItem(position);
        }
        AnalyticsUtils.trackTabSelected(fragment.getActivity(), GroupTopFragment.tabPageNames[position]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        AnalyticsUtils.trackTabUnselected(fragment.getActivity(), GroupTopFragment.tabPageNames[tab.getPosition()]);
    }
}
