/*
 * Supplies a view pager with two fixed pages, a conversation list and a friend list, plus their
 * tab titles and a parallel array of statistics page names. The page count comes from the titles
 * array, so titles, statPageNames and the fragment array must keep the same length and order. Each
 * fragment is created once with the adapter and reused for its position.
 */
package com.cynefen.adapter.connection;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.cynefen.R;
import com.cynefen.ui.fragment.connection.ConversationFragment;
import com.cynefen.ui.fragment.connection.FriendsFragment;
import com.cynefen.g.settings.StringResources;

/**
 * 我的联系人页面PagerAdapter
 */
public class ConnectionPagerAdapter extends FragmentPagerAdapter {
    /**
     * Resolved once, when the class is first initialised, so these strings stay fixed for the life
     * of the process.
     */
    public static final String[] titles = {
            StringResources.getString(R.string.text_chat),
            StringResources.getString(R.string.text_contacts)
    };

    public static final String[] statPageNames = {
            StringResources.getString(R.string.stat_page_chat_list),
            StringResources.getString(R.string.stat_page_contact_list)
    };

    /**
     * One instance per adapter. getItem(int) hands back these same objects every time.
     */
    private Fragment[] fragments = new Fragment[]{
            new ConversationFragment(),
            new FriendsFragment()
    };

    public ConnectionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to getCount() - 1 return null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return fragments[position];
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No range check here, unlike getItem: a position outside the titles array throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
