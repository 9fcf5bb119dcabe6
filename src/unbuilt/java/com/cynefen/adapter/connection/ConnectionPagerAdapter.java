package com.cynefen.adapter.connection;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.x;

import com.cynefen.R;
import com.cynefen.ui.fragment.connection.ConversationFragment;
import com.cynefen.ui.fragment.connection.FriendsFragment;
import com.cynefen.g.settings.StringResources;

/**
 * 我的联系人页面PagerAdapter
 */
public class ConnectionPagerAdapter extends aa {
    /**
     * Evaluated once when the class loads. The index order must match fragments and statPageNames.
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
     * One instance per adapter. a(int) hands back these same objects every time.
     */
    private Fragment[] fragments = new Fragment[]{
            new ConversationFragment(),
            new FriendsFragment()
    };

    public ConnectionPagerAdapter(x fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        // Positions outside 0 to b() - 1 return null instead of throwing.
        if (position >= 0 && position < b()) {
            return fragments[position];
        } else {
            return null;
        }
    }

    @Override
    public int b() {
        // The page count follows titles, so titles and fragments must have equal length.
        return titles.length;
    }

    @Override
    public CharSequence c(int position) {
        // No range check here, so an out-of-range position throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
