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
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.activity.connection.IncomingFriendshipActivity;
import com.cynefen.ui.fragment.BaseFragment;

import de.greenrobot.event.EventBus;
import rx.Observable;

/**
 * The Connections tab: Chat (ConversationFragment) and Contacts (FriendsFragment) in a pager under tabs; the
 * Contacts tab carries the count of unread friend requests.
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
        EventBus.getDefault().register(this);
        Observable.just(unreadRequestCount()).subscribe(new ConnectionIdCallbackOne(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Pushes and the requests screen change the unread counts (SyncManager posts these): the Contacts tab then shows
     * the new count of unread friend requests, as the friends list header does.
     */
    public void onEventMainThread(String event) {
        if ("unreadMessageCountSyncronized".equals(event) || "unreadMessageCountChanged".equals(event)) {
            Observable.just(unreadRequestCount()).subscribe(new ConnectionIdCallbackTwo(this));
        }
    }

    private static Long unreadRequestCount() {
        return SyncManager.getInstance().getUnreadCount(IncomingFriendshipActivity.REQUEST_CODES);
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
