package com.cynefen.ui.activity.job.apply;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.adapter.job.JobPagerAdapter;
import com.cynefen.mv_.job.UnreadCountView;
import com.cynefen.mv_.job.list.UnreadMessagePresenter;
import com.cynefen.mv_.view.job.UnreadCountListener;
import com.cynefen.ui.activity.BaseActivity;

public class AppliedJobsActivity extends BaseActivity implements UnreadCountListener {

    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    View[] tabViews;
    private UnreadCountView presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applied_job_center);
        initToolbar(getString(R.string.text_applied_jobs_title));
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);

        // Builds one custom tab per JobPagerAdapter title, so each tab can show its own
        // unread-count indicator. tabViews[i] is the view of tab i.
        tabViews = new View[JobPagerAdapter.titles.length];
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0; i < tabViews.length; i++) {
            View tabView = inflater.inflate(R.layout.tab_text_with_count_indicator, mTabLayout, false);
            TextView tv = ((TextView) tabView.findViewById(R.id.tv_tab_title));
            tv.setText(JobPagerAdapter.titles[i]);
            tabViews[i] = tabView;

            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(tabView);
            mTabLayout.addTab(tab);
        }

        mViewPager.setAdapter(new JobPagerAdapter(u_()));
        mViewPager.a(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // The selected tab's position is passed on as the pager's page index.
        mTabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

        // A missing extra reads as 0, so its indicator is hidden.
        Long initUnreadJobCount = getIntent().getLongExtra("unreadcount_job", 0L);
        Long initUnreadInternshipCount = getIntent().getLongExtra("unreadcount_internshib", 0L);
        presenter = new UnreadMessagePresenter(this, this, initUnreadJobCount, initUnreadInternshipCount);
        presenter.onStop();
        int startTab = getIntent().getIntExtra("startTab", 0);
        mViewPager.setCurrentItem(startTab);
        // This must run after tabViews is filled, because it reads tabs 0 and 1.
        updateUnreadCounts(initUnreadJobCount, initUnreadInternshipCount);
    }


    /**
     * Tab 0 shows the job count and tab 1 the internship count, so there must be at least two
     * titles. A count of zero or less hides the indicator, and a null count throws on unboxing.
     */
    public void updateUnreadCounts(Long jobUnreadCount, Long internshipUnreadCount) {
        if (jobUnreadCount > 0) {
            ((TextView) tabViews[0].findViewById(R.id.tv_count_indicator)).setText(String.valueOf(jobUnreadCount));
        } else {
            tabViews[0].findViewById(R.id.tv_count_indicator).setVisibility(View.GONE);
        }
        if (internshipUnreadCount > 0) {
            ((TextView) tabViews[1].findViewById(R.id.tv_count_indicator)).setText(String.valueOf(internshipUnreadCount));
        } else {
            tabViews[1].findViewById(R.id.tv_count_indicator).setVisibility(View.GONE);
        }
    }

    @Override
    public String getScreenName() {
        return getString(R.string.stat_page_applied_jobs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.refresh();
        presenter.onStart();
    }

    @Override
    public void onUnreadCountsChanged(Long unreadCount, Long internshipUnreadCount) {
        updateUnreadCounts(unreadCount, internshipUnreadCount);
    }
}
