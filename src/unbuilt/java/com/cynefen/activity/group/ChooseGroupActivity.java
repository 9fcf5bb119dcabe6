/*
 * Hosts ChooseGroupFragment and handles the "loginElsewhere" string event and a two-step back
 * press. On that event it shows a toast, logs the user out through the logic helper, starts
 * PortalActivity and finishes itself. A first back press sets isExiting and shows a hint. A second
 * press within 2000 ms goes to the default back handling.
 */
package com.cynefen.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.activity.portal.PortalActivity;
import com.cynefen.fragment.group.ChooseGroupFragment;

import de.greenrobot.event.EventBus;

public class ChooseGroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_choose_group);

        if (!EventBus.a().b(this)) {
            EventBus.a().a(this);
        }
        addFragment();
    }

    private void addFragment() {
        ChooseGroupFragment fragment = new ChooseGroupFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.a_group_containerView, fragment)
                    .commit();
        }
    }

    public void onEvent(String event) {
        // Any other string event is ignored.
        if (event.equals("loginElsewhere")) {
            showToast(getString(R.string.login_event));
            getLogicHelper().getUserHelper().logout();
            toLogin();
        }
    }

    /**
     * Finishing after the start means the logged-out user cannot go back to this screen.
     */
    private void toLogin() {
        startActivity(new Intent(this,
                PortalActivity.class));
        finish();
    }

    boolean isExiting;

    @Override
    public void onBackPressed() {
        if (isExiting) {
            super.onBackPressed();
        } else {
            isExiting = true;
            showToast(getString(R.string.toast_exit_on_more_back_click));
            // After 2000 ms, ChooseGroupActivity$1 resets isExiting, so a later single press shows
            // the hint again instead of exiting.
            new Handler().postDelayed(new ChooseGroupActivity$1(this), 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.a().c(this);
    }
}
