package com.cynefen.activity.job.apply;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.adapter.AppliedJobCenterPagerAdapter;

/**
 * The job lists of the job centre's "my applications" page: applied, focused, favourite and
 * invited jobs (adapter/AppliedJobCenterPagerAdapter), opened on the tab given by "startTab".
 */
public class AppliedJobCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applied_job_center);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new AppliedJobCenterPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("startTab", 0));
    }
}
