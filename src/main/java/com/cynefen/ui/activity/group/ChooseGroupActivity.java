/*
 * Hosts a ChooseGroupFragment in the fl_container of a layout without a toolbar.
 */
package com.cynefen.ui.activity.group;

import android.os.Bundle;

import com.cynefen.R;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.group.ChooseGroupFragment;

public class ChooseGroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blank_notoolbar);
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // here would put a second copy into fl_container.
        if (savedInstanceState == null) {
            addChooseGroupFragment();
        }

    }

    private void addChooseGroupFragment() {
        ChooseGroupFragment fragment = new ChooseGroupFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_choose_group);
    }

}
