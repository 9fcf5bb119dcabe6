package com.cynefen.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.SparseArray;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.fragment.mycenter.AttenSenceListFragment;
import com.cynefen.fragment.mycenter.FansListFragment;
import com.cynefen.fragment.mycenter.FollowersListFragment;

import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager with three tabs. Each page's fragment is built on first request, kept per position, and
 * given ownerUid in its arguments.
 */
public class MyCenterPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both arrays are static and filled once when the class loads. The size of tabTitles sets
     * getCount, so a new tab needs an entry here and a case in getItem.
     */
    public static SparseArray<String> tabTitles = new SparseArray<>();
    public static SparseArray<String> tabLabels = new SparseArray<>();
    private String ownerUid;

    static {
        tabTitles.put(0, "现   场");
        tabTitles.put(1, "关   注");
        tabTitles.put(2, "粉   丝");
        // The labels are read through CyneFenApplication.getInstance(), so that instance must
        // exist before this class is first loaded.
        tabLabels.put(0, CyneFenApplication.getInstance().getString(R.string.label_attensence));

        tabLabels.put(1, CyneFenApplication.getInstance().getString(R.string.label_followers));
        tabLabels.put(2, CyneFenApplication.getInstance().getString(R.string.label_fans));
    }

    private SparseArray<Fragment> fragments = new SparseArray<>(4);

    public MyCenterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * With the one-argument constructor ownerUid stays null, and that null is still put under
     * "extra_owner_uid".
     */
    public MyCenterPagerAdapter(FragmentManager fm, String ownerUid) {
        super(fm);
        this.ownerUid = ownerUid;
    }

    @Override
    public Fragment getItem(int position) {
        // A position of -1 gets null and nothing is cached for it.
        if(position == -1){
            return null;
        }
        // A fragment is created only on the first request for a position. Later calls return the
        // same instance, so its arguments are fixed when it is created.
        if (fragments.indexOfKey(position) < 0) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new AttenSenceListFragment();
                    break;
                case 1:
                    fragment = new FollowersListFragment();
                    break;
                case 2:
                    fragment = new FansListFragment();
                    break;

                // Any position past 2 also gets a FansListFragment, cached under its own key.
                default:
                    fragment = new FansListFragment();
                    break;
            }
            final Bundle bundle = new Bundle();
            bundle.putString("extra_owner_uid", ownerUid);
            fragment.setArguments(bundle);
            Log.d("choose" ,"put : ");
            fragments.put(position, fragment);
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    /**
     * Every item always reports POSITION_NONE, so pages are rebuilt on each data change. The
     * fragments cache is not cleared here, so getItem still returns the same instances.
     */
    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter.POSITION_NONE
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    public String getTabLabel(int position) {
        return tabLabels.get(position);
    }

    /**
     * Returns null for a position that getItem has not been asked for yet.
     */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }
}
