/*
 * Shows recommended jobs as tabbed pages: onCreate inflates the layout, titles the toolbar, binds
 * the pager and tab strip, attaches the recommend pager adapter, links the tabs and opens the page
 * named by the launching intent.
 */
package com.cynefen.ui.activity.job.apply;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.job.RecommendJobsPagerAdapter;
import com.cynefen.ui.activity.BaseActivity;

public class RecommendJobsActivity extends BaseActivity {

    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applied_job_center);
        initToolbar(getString(R.string.text_recommend_job));
        // Binding must follow setContentView, because the views are looked up in the inflated
        // content.
        ButterKnife.bind(this);

        mViewPager.setAdapter(new RecommendJobsPagerAdapter(u_()));
        // Comes after setAdapter, because the tabs are built from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
        // A missing extra selects the first page, and ViewPager clamps an out-of-range index into
        // the adapter's range.
        int startTab = getIntent().getIntExtra("startTab", 0);
        mViewPager.setCurrentItem(startTab);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.stat_page_recommend_jobs);
    }


}
