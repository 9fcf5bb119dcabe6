/*
 * Keeps the fragment's view pager and tab bookkeeping in step with the tab bar. Selecting a tab
 * scrolls the pager to the same position with animation and marks that tab viewed. Unselecting a
 * tab marks it left.
 */
package com.cynefen.ui.fragment.connection;

import android.support.design.widget.TabLayout;

import com.cynefen.ui.widget.TabSelectedListenerAdapter;

class ConnectionTabListener extends TabSelectedListenerAdapter {

    final ConnectionFragment fragment;

    ConnectionTabListener(final ConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        final int position = tab.getPosition();
        fragment.mViewPager.setCurrentItem(position, true);
        fragment.markTabViewed(position);
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {
        fragment.markTabLeft(tab.getPosition());
    }
}
