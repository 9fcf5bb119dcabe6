/*
 * Serves the two message-center pages, a chat list and notifications, to a ViewPager and its tab
 * strip. Both fragments are built once in the constructor and handed back on every getItem call.
 * Page count and page titles come from the static titles array. tabTitles, read from the passed
 * context, is exposed separately through getTabTitle, and tab views come from the array the caller
 * supplies.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.fragment.message.ChatListFragment;
import com.cynefen.fragment.message.NotificationFragment;

public class MessageCenterPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.ViewTabProvider {

    /**
     * Filled when the class loads, so the application instance must exist before this class is
     * first used.
     */
    public static String[] titles = {CyneFenApplication.getInstance().getString(R.string.title_isv_chat),
        CyneFenApplication.getInstance().getString(R.string.title_notification)};

    private View[] tabViews;

    private String[] tabTitles;

    private Fragment[] fragments;

    public MessageCenterPagerAdapter(Context context, View[] tabViews, FragmentManager fm) {
        super(fm);
        this.tabViews = tabViews;
        this.tabTitles = new String[] {context.getString(R.string.title_message_center_tab_chat),
                context.getString(R.string.title_message_center_tab_notification)};
        this.fragments = new Fragment [] {new ChatListFragment(), new NotificationFragment()};
    }

    @Override
    public Fragment getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return fragments[position];
        }
        return null;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public View a(int position) {
        // An out-of-range position gets null rather than an exception, unlike getTabTitle, which
        // throws ArrayIndexOutOfBoundsException outside 0 and 1.
        if (position >= 0 && position < tabViews.length) {
            return tabViews[position];
        }
        return null;
    }

    public String getTabTitle(int position) {
        return tabTitles[position];
    }
}
