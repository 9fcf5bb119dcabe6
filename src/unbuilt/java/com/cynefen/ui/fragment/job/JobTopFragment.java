/*
 * Hosts the job and internship lists as two pager tabs and keeps the pager and the tab strip in
 * step. It also reports page start and end to AnalyticsUtils under the page name of the current
 * tab. The presenter is created in onCreateView. initViews then installs the pager adapter and tab
 * listener and calls showPicker before logging the first page start. String events received by
 * onEvent log a start or end for the current tab.
 */
package com.cynefen.ui.fragment.job;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.common.AnalyticsUtils;
import com.cynefen.common.resource.ResourceStrings;
import com.cynefen.mv_.job.SettingsView;
import com.cynefen.mv_.job.list.SettingsPresenter;
import com.cynefen.mv_.view.job.JobTopView;
import com.cynefen.ui.fragment.BaseFragment;

public class JobTopFragment extends BaseFragment implements JobTopView {
    /**
     * Index i of tabTitles and searchPageNames both describe pager position i (0 is
     * JobListFragment, 1 is InternshipFragment). The two arrays must stay the same length, because
     * the pager count comes from tabTitles while the analytics calls index searchPageNames.
     */
    static final String[] tabTitles = {ResourceStrings.getString(R.string.text_job_full), ResourceStrings.getString(R.string.text_job_practice)};
    static final String[] searchPageNames = {ResourceStrings.getString(R.string.stat_page_search_job_list), ResourceStrings.getString(R.string.stat_page_search_internship_list)};

    SettingsView presenter;

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_job_top, container, false);
        ButterKnife.bind(this, rootView);
        // Paired with the matching call in onDestroyView. If one of them moves, move the other too.
        b.a.a.c_2.a().a(this);
        presenter = new SettingsPresenter(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        b.a.a.c_2.a().b(this);
    }

    private void initViews() {
        mViewPager.setAdapter(new JobTopPagerAdapter(this, getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(new JobTopTabListener(this));
        // Runs before the page-start log, so the logged name belongs to whichever tab is current
        // after showPicker.
        presenter.showPicker();
        AnalyticsUtils.onPageStart(getActivity(), searchPageNames[mViewPager.getCurrentItem()]);
    }

    @Override
    public void showJobTab() {
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void showInternshipTab() {
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Any other string is ignored, and the current pager item chooses which page name is logged.
     */
    public void onEvent(String event) {
        if (event.equals("event_main_tab_job_been_viewed_start")) {
            AnalyticsUtils.onPageStart(getActivity(), searchPageNames[mViewPager.getCurrentItem()]);
        } else if (event.equals("event_main_tab_job_been_viewed_end")) {
            AnalyticsUtils.onPageEnd(getActivity(), searchPageNames[mViewPager.getCurrentItem()]);
        }
    }
}
