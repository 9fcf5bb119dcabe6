/*
 * Pairs a support-library Fragment with an int position, both fixed by the constructor; the event
 * keeps a reference to the fragment itself, not a copy.
 */
package com.cynefen.event;

import android.support.v4.app.Fragment;

public class ViewPagerFragmentChangeEvent {

    private Fragment fragment;
    private int position;

    public ViewPagerFragmentChangeEvent(Fragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getPosition() {
        return position;
    }

}
