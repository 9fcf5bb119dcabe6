/*
 * Shows the group home screen: a two-page ViewPager with tabs, a toolbar search button and a popup
 * menu of four group shortcuts. The fragment is the view side of a GroupEntryPresenter, which is
 * created once the view exists. The presenter calls back through the GroupTopView methods to open
 * screens, move to the post tab and show or hide badge dots. Page-view statistics start and end on
 * tab changes and on String events delivered through EventBus, keyed by the current page index.
 * The fragment registers with EventBus in onCreateView and unregisters in onDestroyView.
 */
package com.cynefen.ui.fragment.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.g.settings.StringResources;
import com.cynefen.support.StatisticsTracker;
import com.cynefen.mv_.group.presenter.GroupEntryPresenter;
import com.cynefen.mv_.group.ui.GroupTopView;
import com.cynefen.ui.activity.group.FavoriteGroupPostActivity;
import com.cynefen.ui.activity.group.GroupBeAtActivity;
import com.cynefen.ui.activity.group.GroupCompositeSearchActivity;
import com.cynefen.ui.activity.group.MyGroupActivity;
import com.cynefen.ui.activity.group.MyGroupPostActivity;
import com.cynefen.ui.fragment.BaseFragment;
import com.cynefen.ui.fragment.RecyclerFragment;
import com.cynefen.ui.widget.TabSelectedListenerAdapter;

public class GroupTopFragment extends BaseFragment implements GroupTopView {

    /**
     * Both arrays are indexed by pager position, so their order must match
     * GroupTopPagerAdapter.getItem (0 hand-picked, 1 group posts). The strings are looked up once,
     * when the class is initialized.
     */
    private static final String[] statPageNames = new String[]{StringResources.getString(R.string.stat_page_hand_pick_list),
            StringResources.getString(R.string.stat_page_group_list)};
    private static final String[] tabTitles = new String[]{StringResources.getString(R.string.text_handpick),
            StringResources.getString(R.string.text_group_post),};
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.toolbar)
    View mToolbar;
    @BindView(R.id.menu_indicator)
    ImageView mMenuIndicator;
    /**
     * Anchored on the toolbar's menu button; it lists the rows supplied by menuAdapter.
     */
    private ListPopupWindow menuPopup;
    private GroupTopMenuAdapter menuAdapter;
    /**
     * Assigned in onViewCreated, so the search click and tab callbacks that use it must not fire
     * before then; released in onDestroy.
     */
    private GroupEntryPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_top, container, false);
        // Binding must come before the toolbar lookups below, which dereference mToolbar.
        ButterKnife.bind(this, view);
        // Paired with the b(this) call in onDestroyView.
        de.greenrobot.event.EventBus.getDefault().register(this);
        menuPopup = new ListPopupWindow(getActivity());
        menuPopup.setAnchorView(mToolbar.findViewById(R.id.menu));
        menuAdapter = new GroupTopMenuAdapter();
        menuPopup.setAdapter(menuAdapter);
        // getDimension returns pixels as a float and the cast truncates, e.g. 200.7 becomes 200.
        menuPopup.setContentWidth((int) getResources().getDimension(R.dimen.group_top_menu_width));
        mToolbar.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.show();
            }
        });
        mToolbar.findViewById(R.id.menu_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSearchClick();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after the views are bound, so any callback it makes can reach mMenuIndicator and
        // menuAdapter. setupViewPager then attaches the pages and tabs.
        presenter = new GroupEntryPresenter(this, getActivity());
        presenter.start();
        setupViewPager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private void setupViewPager() {
        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        mViewPager.setAdapter(new GroupTopPagerAdapter(getChildFragmentManager()));
        // Tabs are built from the pager's page titles. The listener set next decides whether a tap
        // moves the pager.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new TabSelectedListenerAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab 0 always switches the page. Tab 1 switches only when PrefsStore reports a
                // joined group; otherwise the pager stays where it is and the presenter is told.
                // E.g. tapping tab 1 with no group leaves the pager on page 0.
                if (position != 1 || PrefsStore.hasJoinedGroup()) {
                    mViewPager.setCurrentItem(position);
                } else {
                    presenter.onPostTabSelectedWithoutGroup();
                }
                // Statistics start for the tapped tab's page name even when the pager did not
                // move.
                StatisticsTracker.onPageStart(getActivity(), statPageNames[position]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Ends tracking for the tab losing selection, so each start above is matched by an
                // end when another tab is chosen.
                StatisticsTracker.onPageEnd(getActivity(), statPageNames[tab.getPosition()]);
            }
        });
    }

    @Override
    public void openGroupSearch() {
        startActivity(new Intent(getActivity(), GroupCompositeSearchActivity.class));
    }

    @Override
    public void openMyGroup() {
        startActivity(new Intent(getActivity(), MyGroupActivity.class));
    }

    @Override
    public void showMyGroupDot() {
        // Index 2 is the third menu row, whose label in labelIds is text_unread_reply.
        // notifyDataSetChanged lets the popup redraw its rows with the new flag.
        menuAdapter.badgeVisible[2] = true;
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideMyGroupDot() {
        menuAdapter.badgeVisible[2] = false;
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMyPostDot() {
        // Index 1 is the row labelled text_my_post.
        menuAdapter.badgeVisible[1] = true;
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideMyPostDot() {
        menuAdapter.badgeVisible[1] = false;
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMenuIndicator() {
        // The toolbar indicator is separate from the per-row dots in the popup.
        mMenuIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMenuIndicator() {
        // GONE also removes the indicator from layout, not just from view.
        mMenuIndicator.setVisibility(View.GONE);
    }

    @Override
    public void selectPostTab() {
        // Sets the pager page directly; this path does not consult PrefsStore.hasJoinedGroup.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the fragment itself is destroyed, which can be later than
        // onDestroyView.
        presenter.destroy();
    }

    /**
     * While registered, EventBus delivers posted String events to this method. The two known
     * strings start or end statistics for whichever pager page is current, and any other string is
     * ignored.
     */
    public void onEvent(String event) {
        if (event.equals("event_main_tab_community_been_viewed_start")) {
            StatisticsTracker.onPageStart(getActivity(), statPageNames[mViewPager.getCurrentItem()]);
        } else if (event.equals("event_main_tab_community_been_viewed_end")) {
            StatisticsTracker.onPageEnd(getActivity(), statPageNames[mViewPager.getCurrentItem()]);
        }
    }

    /**
     * labelIds holds each popup row's string resource; badgeVisible shares its length and
     * indexing.
     */
    private class GroupTopMenuAdapter extends BaseAdapter {
        int[] labelIds = new int[]{R.string.text_my_group, R.string.text_my_post, R.string.text_unread_reply, R.string.text_collection_group};
        // Whether each menu item shows its indicator
        boolean[] badgeVisible = new boolean[]{false, false, false, false};

        @Override
        public int getCount() {
            return labelIds.length;
        }

        @Override
        public Object getItem(int position) {
            return labelIds[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; click handling keys on labelIds instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemHolder holder;
            // A recycled row already carries its holder and click listener in its tag, so only the
            // label, listener position and dot are reset below.
            if (convertView != null) {
                holder = (MenuItemHolder) convertView.getTag();
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.item_group_top_menu, null);
                holder = new MenuItemHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv_label);
                holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
                convertView.setTag(holder);
                // One listener per row view, reused across positions; setPosition below points it
                // at the row currently shown.
                MenuItemClickListener menuItemClickListener = new MenuItemClickListener();
                convertView.setOnClickListener(menuItemClickListener);
                holder.clickListener = menuItemClickListener;
            }
            holder.label.setText(labelIds[position]);
            holder.clickListener.setPosition(position);
            if (badgeVisible[position]) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.GONE);
            }
            return convertView;
        }

        class MenuItemClickListener implements View.OnClickListener {
            int position;

            @Override
            public void onClick(View v) {
                // Switches on the label resource rather than the position, so reordering labelIds
                // keeps each row's action, and a label with no case only dismisses the popup. Only
                // the my-group row goes through the presenter; the others start their activity
                // directly.
                switch (labelIds[position]) {
                    case R.string.text_my_group:
                        presenter.onMyGroupClick();
                        break;
                    case R.string.text_my_post:
                        startActivity(new Intent(getActivity(), MyGroupPostActivity.class));
                        break;
                    case R.string.text_unread_reply:
                        startActivity(new Intent(getActivity(), GroupBeAtActivity.class));
                        break;
                    case R.string.text_collection_group:
                        startActivity(new Intent(getActivity(), FavoriteGroupPostActivity.class));
                        break;
                }
                // Runs after every case, so any row tap closes the popup.
                menuPopup.dismiss();
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }

        class MenuItemHolder {
            TextView label;
            ImageView indicator;
            MenuItemClickListener clickListener;
        }

    }

    /**
     * The page count comes from tabTitles, so positions are 0 and 1, and with the current arrays
     * the default branch is not reached.
     */
    private class GroupTopPagerAdapter extends FragmentPagerAdapter {
        public GroupTopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
