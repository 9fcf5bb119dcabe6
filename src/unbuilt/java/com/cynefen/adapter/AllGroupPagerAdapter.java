/*
 * Pager adapter with one page per group category, titled by the category's name. Category id "1"
 * gets a search list page and every other id gets a plain group list, each with its id under the
 * CATEGORY argument. getItem builds a new fragment on every call and records it by position in
 * fragments. getItemPosition returns POSITION_NONE for every page object.
 */
package com.cynefen.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.cynefen.dto.group.GroupCategory;
import com.cynefen.fragment.group.GroupListFragment;
import com.cynefen.fragment.group.SearchGroupListFragment;

import java.util.ArrayList;
import java.util.List;

import support.v4.extend.FragmentPagerAdapter;

public class AllGroupPagerAdapter extends FragmentPagerAdapter {
    public static SparseArray<String> pageTitles = new SparseArray<String>();

    private List<GroupCategory> categories = new ArrayList<GroupCategory>();

    private SparseArray<Fragment> fragments = new SparseArray<>(categories.size());

    public AllGroupPagerAdapter(FragmentManager fm, List<GroupCategory> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // Only -1 is returned as null; any other position goes straight to categories.get, so it
        // has to lie within 0 to getCount()-1.
        if (position == -1) {
            return null;
        }
        Fragment fragment = null;
        String category = categories.get(position).getId();
        // Compared by string value; only id "1" selects the search page.
        if (category.equals("1")) {
            fragment = new SearchGroupListFragment();
        } else {
            fragment = new GroupListFragment();
        }
        Bundle args = new Bundle();
        args.putString("CATEGORY", categories.get(position).getId());
        fragment.setArguments(args);
        // Replaces any earlier fragment at this position, so the map keeps the latest one built.
        fragments.put(position, fragment);
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
