/*
 * Drives a three-page ViewPager with a tab strip: a job search page, the user's applications page,
 * and a scenes page whose content can be switched from a popup menu. Tab objects in tabs supply
 * titles, icons, custom views and types to the strip, and their count sets the page count. getItem
 * creates page fragments lazily and caches them in fragments; replaceFragment overwrites a cache
 * entry and then calls notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE,
 * the pager then rebuilds its pages and picks up the new fragment. Tab clicks on pages 0 and 2
 * either post a ViewPagerTabClickEvent or open the scene menu.
 */
package com.cynefen.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.astuetz.PagerSlidingTabStrip;
import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.event.ViewPagerTabClickEvent;
import com.cynefen.fragment.job.JobListFragment;
import com.cynefen.fragment.job.SearchSettingFragment;
import com.cynefen.fragment.job.apply.MyApplyFragment;
import com.cynefen.fragment.scene.ActivateSceneFragment;
import com.cynefen.fragment.scene.AtSceneTab;
import com.cynefen.fragment.scene.list.AllScenesFragment;
import com.cynefen.fragment.scene.list.CityScenesFragment;
import com.cynefen.fragment.scene.list.FocusedScenesFragment;
import com.cynefen.fragment.scene.list.NearbyScenesFragment;
import com.cynefen.logic.SearchLogic;
import com.cynefen.logic.UserLogic;

import de.greenrobot.event.EventBus;

import android.support.v4.app.FragmentPagerAdapter;

public class JobCenterSectionsPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabStripProvider {

    /**
     * Keyed by page index; getCount returns its size, so adding a tab adds a page.
     */
    SparseArray<PagerSlidingTabStrip.Tab> tabs = new SparseArray<PagerSlidingTabStrip.Tab>();
    /**
     * Holds the fragment chosen for each page; getItem fills an entry once per page and
     * replaceFragment overwrites entries, so it can differ from what the FragmentManager currently
     * holds.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>(3);
    /**
     * Becomes true once page 2 holds AllScenesFragment through getItem() or showAllScenes. Popup menu
     * choices do not change it.
     */
    private boolean allScenesShown;

    public static interface FragmentPageIndexer {

        public void setPageIndex(int pageIndex);
    }

    private PopupMenu popupMenu;

    private Context context;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;

    private SearchLogic searchLogic;

    private UserLogic userLogic;

    public JobCenterSectionsPagerAdapter(Context context, FragmentManager fm, ViewPager viewPager) {
        super(fm);
        this.fragmentManager = fm;
        this.searchLogic = CyneFenApplication.getInstance().getLogicHelper().getSearchLogic();
        this.userLogic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();
        this.allScenesShown = false;
        this.context = context;
        this.viewPager = viewPager;
        // The insertion order fixes the page indices. The switch cases in getItem(), handleTabClick, the
        // menu code and showAllScenes assume that index 2 is the AtSceneTab.
        tabs.put(0, new PagerSlidingTabStrip.Tab(0, "找工作"));
        tabs.put(1, new PagerSlidingTabStrip.Tab(0, "我的求职"));
        tabs.put(2, new AtSceneTab(context));
    }

    // Returns the fragment of a page, creating it on first request
    @Override
    public Fragment getItem(int position) {
        // Accepts only 0 to getCount() - 1, which is 0 to 2 with three tabs; any other position
        // returns null.
        if (position >= 0 && position <= getCount() - 1) {
            if (fragments.indexOfKey(position) < 0) {
                switch (position) {
                    case 0:
                        // The choice is made only when the page is first created, so a later
                        // change in search state does not swap the cached fragment.
                        if (searchLogic.isSearching()) {
                            fragments.put(position, new SearchSettingFragment());
                        } else {
                            fragments.put(position, new JobListFragment());
                        }

                        break;

                    case 1:
                        fragments.put(position, new MyApplyFragment());
                        break;

                    case 2:
                        // A user with an incomplete profile gets ActivateSceneFragment, and
                        // allScenesShown stays false, so a later showAllScenes call can still put
                        // AllScenesFragment in its place.
                        if (!userLogic.isProfileComplete()) {
                            fragments.put(position, new ActivateSceneFragment());
                        } else {
                            allScenesShown = true; 
                            fragments.put(position, new AllScenesFragment());
                        }
                        break;

                    default:
                        break;
                }
            }
            // Runs on every call, not only on creation, so a fragment placed by replaceFragment
            // also learns its index.
            if (fragments.get(position) instanceof FragmentPageIndexer) {
                ((FragmentPageIndexer)fragments.get(position)).setPageIndex(position);
            }
            return fragments.get(position);
        }
        return null;
    }

    public void handleTabClick(int position, View v) {
        switch (position) {
            case 0:
                EventBus.getDefault().post(new ViewPagerTabClickEvent(JobListFragment.class.getName(), 1));
                break;
            case 2:
                Log.d("test", "onItemTabClicked!.");
                AtSceneTab tab = (AtSceneTab)getTabs().get(position);
                // The menu opens only while the scene tab is in its selected state; a click in any
                // other state does nothing here.
                if (tab.isSelectedState()) {
                    Log.d("test", "setupAtSceneMenu!.");
                    // The menu is built once and anchored to the view of the first qualifying
                    // click; later clicks reuse that anchor.
                    if (popupMenu == null) {
                       setupSceneMenu(v);
                    }
                    popupMenu.show();
                }
                break;

            default:
                break;
        }
    }

    public void handleTabAction(int position, View v) {
        switch (position) {
            case 0:
                EventBus.getDefault().post(new ViewPagerTabClickEvent(JobListFragment.class.getName(), 2));
                break;

            default:
                break;
        }
    }

    public Fragment findFragment(int position) {
        // getItemId is not overridden, so itemId equals the position; with a pager id of 7 and
        // position 2 the tag reads android:switcher:7:2, and the lookup returns null if that page
        // was never added.
        long itemId = getItemId(position);
        // The tag FragmentPagerAdapter gives each page it adds.
        String tag = "android:switcher:" + viewPager.getId() + ":" + itemId;
        return fragmentManager.findFragmentByTag(tag);
    }

    private void setupSceneMenu(View v) {
        popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_at_scene, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            // Starts at the all-scenes entry, so picking that entry before any other changes
            // nothing, and any later pick of the current entry is ignored as well.
            private int selectedId = R.id.action_all_scenes;

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (selectedId != item.getItemId()) {
                    selectedId = item.getItemId();
                    Fragment fragment = null;
                    // Each branch sets the tab title and builds a fresh fragment for page 2; an
                    // item id outside the four cases leaves fragment null, so the page stays as it
                    // is.
                    AtSceneTab tab = (AtSceneTab)tabs.get(2);
                    switch (item.getItemId()) {
                        case R.id.action_all_scenes:
                            tab.setTitleRes(R.string.action_at_all_scene);
                            fragment = new AllScenesFragment();
                            break;
                        case R.id.action_city_scenes:
                            tab.setTitleRes(R.string.action_at_city_scene);
                            fragment = new CityScenesFragment();
                            break;
                        case R.id.action_nearby_scenes:
                            tab.setTitleRes(R.string.action_at_nearby_scene);
                            fragment = new NearbyScenesFragment();
                            break;
                        case R.id.action_focused_scenes:
                            tab.setTitleRes(R.string.action_at_focused_scene);
                            fragment = new FocusedScenesFragment();
                            break;
                        default:
                            break;
                    }
                    if (fragment != null) {
                        replaceFragment(fragment, 2);
                    }
                }
                return true;
            }
        });
    }

    public void replaceFragment(Fragment fragment, int position) {
        // The old fragment must leave the FragmentManager first, because FragmentPagerAdapter
        // looks a page up by its tag before calling getItem and would otherwise reattach the old
        // one. commitNow applies the removal at once, before the pager rebuilds.
        Fragment oldFragment = findFragment(position);
        if (oldFragment != null) {
            fragmentManager.beginTransaction().remove(oldFragment).commitNow();
        }
        fragments.put(position, fragment);
        // With getItemPosition returning POSITION_NONE, this makes the pager drop and
        // re-instantiate every page, and the now untagged page 2 is served from the fragments
        // entry set just above.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed on notifyDataSetChanged, which is what lets replaceFragment
        // swap a page; unchanged pages are simply detached and found again by their tag.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override
    public View getTabView(int position) {
        return tabs.get(position).getView();
    }

    @Override
    public int getTabIconResId(int position) {
        return tabs.get(position).getIconResId();
    }

    @Override
    public int getTabType(int position) {
        return tabs.get(position).getType();
    }

    public SparseArray<PagerSlidingTabStrip.Tab> getTabs() {
        return tabs;
    }

    public boolean isAllScenesShown() {
        return allScenesShown;
    }

    /**
     * Acts at most once per adapter, since the flag is never cleared. It marks the scene tab
     * selected, the state handleTabClick needs before it opens the menu, and puts
     * AllScenesFragment on page 2.
     */
    public void showAllScenes() {
            if (!allScenesShown) {
                ((AtSceneTab)getTabs().get(2)).setSelectedState(true);
                Fragment fragment = new AllScenesFragment();
                replaceFragment(fragment, 2);
                allScenesShown = true;
            }
    }
}
