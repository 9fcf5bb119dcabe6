/*
 * Supplies GroupTopFragment's pages. The page count and titles come from the static
 * GroupTopFragment.tabTitles array, and getItem creates a new fragment on every call. Position 0
 * gives GroupHandpickFragment; every other position, including any past 1, gives
 * NewPostOfMyGroupFragment.
 */
package com.cynefen.ui.fragment.group;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cynefen.ui.fragment.RecyclerFragment;

 class GroupTopPagerAdapter extends android.support.v4.app.ao {

     final GroupTopFragment fragment;

     public GroupTopPagerAdapter(GroupTopFragment fragment,FragmentManager fm) {
         super(fm);
         this.fragment = fragment;
     }

    @Override
    public Fragment getItem(int position) {
        // This local variable hides the GroupTopFragment field of the same name inside this
        // method.
        RecyclerFragment fragment;
        switch (position) {
            case 0:
                fragment = new GroupHandpickFragment();
                break;
            case 1:
                fragment = new NewPostOfMyGroupFragment();
                break;
            default:
                fragment = new NewPostOfMyGroupFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return GroupTopFragment.tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return GroupTopFragment.tabTitles[position];
    }
}
