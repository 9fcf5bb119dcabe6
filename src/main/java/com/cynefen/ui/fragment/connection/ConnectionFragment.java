package com.cynefen.ui.fragment.connection;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.connection.ConnectionPagerAdapter;
import com.cynefen.support.StatisticsTracker;
import com.cynefen.ui.fragment.BaseFragment;

/**
 * The Connections tab: Chat (ConversationFragment) and Contacts (FriendsFragment) in a pager under tabs; the
 * Contacts tab carries the unread count.
 */
public class ConnectionFragment extends BaseFragment {

    ViewPager mViewPager;

    private TabLayout mTabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connection, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_connection);
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_connection);
        mViewPager.setAdapter(new ConnectionPagerAdapter(getChildFragmentManager()));
        for (String title : ConnectionPagerAdapter.titles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new ConnectionTabListener(this));
        return view;
    }

    void markTabViewed(int position) {
        StatisticsTracker.onPageStart(getActivity(), ConnectionPagerAdapter.statPageNames[position]);
    }

    void markTabLeft(int position) {
        StatisticsTracker.onPageEnd(getActivity(), ConnectionPagerAdapter.statPageNames[position]);
    }

    void updateContactCount(Long count) {
        TabLayout.Tab tab = mTabLayout == null ? null : mTabLayout.getTabAt(1);
        if (tab != null) {
            String title = ConnectionPagerAdapter.titles[1];
            tab.setText(count != null && count > 0 ? title + " (" + count + ")" : title);
        }
    }
}
