/*
 * Supplies ViewPager pages for a list of group categories, building a new fragment each time the
 * pager asks for a position. The category whose id is "1" gets a SearchGroupListFragment and every
 * other category gets a GroupListFragment. Each fragment receives its category id under the
 * "CATEGORY" argument. The page count and titles are read straight from the list passed to the
 * constructor.
 */
package com.cynefen.adapter.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.cynefen.mv_.model.dto.group.GroupCategory;
import com.cynefen.ui.fragment.group.GroupListFragment;
import com.cynefen.ui.fragment.group.SearchGroupListFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupCategoryPagerAdapter extends FragmentStatePagerAdapter {

    private List<GroupCategory> categories = new ArrayList<>();
    /**
     * Sized from the empty initial list, so its capacity starts at 0. It maps each position to the
     * last fragment getItem built there, and a recreated position overwrites the earlier entry.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>(categories.size());

    public GroupCategoryPagerAdapter(FragmentManager fm, List<GroupCategory> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        // A position of -1 skips creation and returns null.
        if (position != -1) {
            if (categories.get(position).getId().equals("1")) {
                result = new SearchGroupListFragment();
            } else {
                result = new GroupListFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putCharSequence("CATEGORY", categories.get(position).getId());
            result.setArguments(bundle);
            fragments.put(position, result);
            result = fragments.get(position);
        }
        return result;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as removed after
        // notifyDataSetChanged, so getItem runs again for each page it keeps.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
