package com.cynefen.activity.job.search;

import android.os.Bundle;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.event.ViewPagerFragmentChangeEvent;
import com.cynefen.fragment.job.SearchSettingFragment;

import de.greenrobot.event.EventBus;

/**
 * The job search settings (intention, city, job kinds) as a screen of their own, opened from the
 * job centre's menu and its job page. It shows fragment/job/SearchSettingFragment for the job page
 * (page 0 of the job centre); the fragment's submit stores the conditions and asks the job centre
 * to show the job list there, and this screen then closes.
 */
public class SearchSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_setting);
        setupToolbar(R.string.title_search_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_layout, new SearchSettingFragment())
                    .commit();
        }
        EventBus.getDefault().register(this);
    }

    public void onEvent(ViewPagerFragmentChangeEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
