/*
 * Supplies the three pages of an account center pager: account settings, password change and
 * profile. The page count and tab titles come from the static pageTitles map of literal strings.
 * localizedTitles holds string-resource titles under the same keys 0 to 2, read through the
 * application instance when the class first loads. getItem builds each fragment once per adapter
 * and keeps it in the fragments map, so later calls for the same position return the same
 * instance.
 */
package com.cynefen.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.fragment.account.AccountModifyFragment;
import com.cynefen.fragment.account.PasswordModifyFragment;
import com.cynefen.fragment.profile.ProfileFragment;

public class AccountCenterSectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Keys are page positions and the map's size is the page count, so an entry added here without
     * a matching case in getItem makes getItem return null for that position.
     */
    public static SparseArray<String> pageTitles = new SparseArray<String>();
    static {
        pageTitles.put(0, "账号设置");
        pageTitles.put(1, "修改密码");
        pageTitles.put(2, "个人信息");
    }
    public static SparseArray<String> localizedTitles = new SparseArray<String>();
    static {
        // Runs once, when the class is first used, so these resource lookups depend on the
        // application instance already being set up by then.
        localizedTitles.put(0, CyneFenApplication.getInstance().getString(R.string.title_account_modify));
        localizedTitles.put(1, CyneFenApplication.getInstance().getString(R.string.title_password_modify));
        localizedTitles.put(2, CyneFenApplication.getInstance().getString(R.string.title_profile));
    }
    /**
     * Created fragments keyed by position; the capacity of 3 matches the three pages.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>(3);

    public AccountCenterSectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // With three titles the valid range is 0 to 2, so -1 or 3 returns null before the cache is
        // touched.
        if(position < 0 || position>getCount()-1) {
            return null;
        }
        if (fragments.indexOfKey(position)<0) {// 以前没有已经创建过对应Fragment,创建之
            Bundle args = new Bundle();
            switch (position) {
                case 0:
                    AccountModifyFragment accountModifyFragment = new AccountModifyFragment();
                    fragments.put(position, accountModifyFragment);
                    break;
                case 1:
                    PasswordModifyFragment passwordModifyFragment = new PasswordModifyFragment();
                    fragments.put(position, passwordModifyFragment);
                    break;
                case 2:
                    ProfileFragment profileFragment = new ProfileFragment();
                    fragments.put(position, profileFragment);
                    break;
            }
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return pageTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    /**
     * Static, so a title can be read without an adapter instance; a key outside 0 to 2 gives null.
     */
    public static String getLocalizedTitle(int position) {
        return localizedTitles.get(position);
    }
}
