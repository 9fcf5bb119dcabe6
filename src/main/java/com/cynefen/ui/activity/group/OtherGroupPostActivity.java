/*
 * Hosts an OtherGroupPostFragment and passes on a uid from the launching intent. The activity
 * stays registered with the default EventBus from onCreate until onDestroy. The fragment is added
 * only on first creation, so a recreated activity keeps the restored one.
 */
package com.cynefen.ui.activity.group;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.group.OtherGroupPostFragment;

public class OtherGroupPostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        ButterKnife.bind(this);
        setToolbarTitleRes(R.string.stat_page_other_group_post);
        if (savedInstanceState == null) {
            addOtherGroupPostFragment();
        }
        EventBus.getDefault().register(this);
    }

    private void addOtherGroupPostFragment() {
        Fragment fragment = new OtherGroupPostFragment();
        Bundle bundle = new Bundle();
        // The intent extra and the fragment argument share one key, named after the fragment. A
        // launcher must use this exact key or the fragment receives null.
        bundle.putCharSequence("com.cynefen.ui.fragment.group.OtherGroupPostFragment.EXTRA_UID",
                getIntent().getStringExtra("com.cynefen.ui.fragment.group.OtherGroupPostFragment.EXTRA_UID"));
        fragment.setArguments(bundle);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, fragment)
                    .commit();
        }

    }

    /**
     * String events posted on the bus reach this method and are ignored.
     */
    public void onEvent(String eventType) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_his_group_post);
    }
}
