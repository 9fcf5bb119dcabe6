package com.cynefen.event;

/**
 * A tap on a pager tab that is already showing: the class name of the page's fragment and the
 * number of taps (1 single, 2 double). Posted by adapter/JobCenterSectionsPagerAdapter.
 */
public class ViewPagerTabClickEvent {

    private String fragmentClassName;
    private int clickCount;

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
