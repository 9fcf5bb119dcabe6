/*
 * Supplies the main screen's pager with four fragments and its tab strip with four custom tab
 * views. The constructor stores one MainTab per page in a SparseArray keyed by position. getCount
 * reports that array's size, getItem builds the fragment for a position, and a_ returns the view
 * of the tab at the same key. Adding a page therefore means adding both a tab key and a getItem
 * case.
 */
package com.cynefen.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.astuetz.PagerSlidingTabStrip.Tab;
import com.cynefen.R;
import com.cynefen.fragment.BaseFragment;
import com.cynefen.fragment.group.GroupTopFragment;
import com.cynefen.fragment.job.JobListFragment;
import com.cynefen.fragment.job.apply.MyApplyFragment;
import com.cynefen.fragment.message.MessageCenterFragment;

class PagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabStripProvider {

        final MainActivity activity;
        /**
         * Keys 0 to 3 are filled in the constructor, and this array's size drives getCount.
         */
        SparseArray<Tab> tabs = new SparseArray<Tab>(3);

        public PagerAdapter(MainActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
            // The activity serves both as the owning MainActivity and as the Context used for
            // inflating each tab layout.
            tabs.put(0, new MainTab(this.activity, this.activity, R.layout.item_tab_homepage));
            tabs.put(1, new MainTab(this.activity, this.activity, R.layout.item_tab_job));
            tabs.put(2, new MainTab(this.activity, this.activity, R.layout.item_tab_message));
            tabs.put(3, new MainTab(this.activity, this.activity, R.layout.item_tab_profile));
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment yet for the position,
            // so each page's fragment is normally built once.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new GroupTopFragment();
                    break;
                case 1:
                    fragment = new JobListFragment();
                    break;
                case 2:
                    fragment = new MessageCenterFragment();
                    break;
                case 3:
                    fragment = new MyApplyFragment();
                    break;
                // Positions outside 0 to 3 get the same fragment type as position 3.
                default:
                    fragment = new MyApplyFragment();
            }
            return fragment;
        }


        @Override
        public int getCount() {
            // Returns 4, one page per tab entry; a tab key added without a getItem case would land
            // in the default branch.
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No text title is supplied for any page.
            return null;
        }

        @Override
        public View a_(int position) {
            // SparseArray.get returns null for a missing key, so a position with no tab would fail
            // on the c() call.
            return tabs.get(position).c();
        }

        @Override
        public int b(int pagePosition) {
            // Returns 0 for every page, whatever pagePosition is.
            return 0;
        }

        @Override
        public int c(int pagePosition) {
            // Returns 2 for every page, the same constant that MainTab passes to the Tab
            // constructor.
            return 2;
        }
    }
