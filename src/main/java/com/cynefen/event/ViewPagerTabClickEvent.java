package com.cynefen.event;

/**
 * A click on a pager tab: which page fragment's tab (its class name) and the click count
 * (1 single, 2 double), posted by adapter/JobCenterSectionsPagerAdapter.
 */
public class ViewPagerTabClickEvent {

    private final String fragmentClassName;
    private final int clickCount;

    public ViewPagerTabClickEvent(String fragmentClassName, int clickCount) {
        this.fragmentClassName = fragmentClassName;
        this.clickCount = clickCount;
    }

    public String getFragmentClassName() {
        return fragmentClassName;
    }

    public int getClickCount() {
        return clickCount;
    }
}
