/*
 * Supplies the four pages of the applied-job center pager: applied, followed, favorite and invited
 * jobs. The page count and tab titles come from the static pageTitles map of literal strings.
 * localizedTitles holds string-resource titles under the same keys 0 to 3, filled when the class
 * first loads. getItem creates each page's fragment on first request and stores it in fragments,
 * so repeated requests for a position reuse one instance.
 */
package com.cynefen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.cynefen.CyneFenApplication;
import com.cynefen.R;
import com.cynefen.fragment.job.apply.AppliedJobsFragment;
import com.cynefen.fragment.job.apply.FavoriteJobsFragment;
import com.cynefen.fragment.job.apply.FocusAppliedJobsFragment;
import com.cynefen.fragment.job.apply.InvitedJobsFragment;

public class AppliedJobCenterPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its size (4) is getCount, which sets the valid positions 0 to 3 that getItem accepts.
     */
    public static SparseArray<String> pageTitles = new SparseArray<String>();
    static {
        pageTitles.put(0, "已投递");
        pageTitles.put(1, "已关注");
        pageTitles.put(2, "已收藏");
        pageTitles.put(3, "被邀请");

    }
    /**
     * Filled once on class load from the application's resources, so the application instance must
     * be ready before this class is first used.
     */
    public static SparseArray<String> localizedTitles = new SparseArray<String>();
    static {
        localizedTitles.put(0, CyneFenApplication.getInstance().getString(R.string.title_applied));
        localizedTitles.put(1, CyneFenApplication.getInstance().getString(R.string.title_focus_applied));
        localizedTitles.put(2, CyneFenApplication.getInstance().getString(R.string.title_favorite));
        localizedTitles.put(3, CyneFenApplication.getInstance().getString(R.string.title_invited));
    }
    /**
     * Per-adapter cache of created fragments keyed by position; capacity 4, one per page.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>(4);

    public AppliedJobCenterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions return null, for example 4 when four titles exist.
        if(position < 0 || position>getCount()-1) {
            return null;
        }
        if (fragments.indexOfKey(position)<0) {// 以前没有已经创建过对应Fragment,创建之
            switch (position) {
                case 0:
                    AppliedJobsFragment appliedJobsFragment = new AppliedJobsFragment();
                    fragments.put(position, appliedJobsFragment);
                    break;
                case 1:
                    FocusAppliedJobsFragment focusAppliedJobsFragment = new FocusAppliedJobsFragment();
                    fragments.put(position, focusAppliedJobsFragment);
                    break;
                case 2:
                    FavoriteJobsFragment favoriteJobsFragment = new FavoriteJobsFragment();
                    fragments.put(position, favoriteJobsFragment);
                    break;
                case 3:
                    InvitedJobsFragment invitedJobsFragment = new InvitedJobsFragment();
                    fragments.put(position, invitedJobsFragment);
                    break;
                // Not reached in practice, because positions outside 0 to 3 have already returned
                // null above.
                default:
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
     * An instance method here, unlike the account adapter's static version, so it needs an adapter
     * object.
     */
    public String getLocalizedTitle(int position) {
        return localizedTitles.get(position);
    }
}
