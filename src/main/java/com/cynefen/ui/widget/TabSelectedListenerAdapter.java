/*
 * Implements every TabLayout.OnTabSelectedListener callback as a no-op, so subclasses override
 * only the ones they need.
 */
package com.cynefen.ui.widget;

import android.support.design.widget.TabLayout;

public class TabSelectedListenerAdapter implements TabLayout.OnTabSelectedListener{

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
