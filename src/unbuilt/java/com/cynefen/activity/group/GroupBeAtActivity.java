/*
 * Hosts GroupBeAtFragment under a toolbar that carries an extra icon view. onCreate binds the
 * toolbar, passes itself to EventBus.a().a, adds the fragment, configures the toolbar and attaches
 * a double-tap detector. onEvent(GroupBeAtEvent) shows the icon when the event reports isAtMe and
 * hides it otherwise. onDestroy passes the activity to EventBus.a().c.
 */
package com.cynefen.activity.group;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.event.GroupBeAtEvent;
import com.cynefen.fragment.group.GroupBeAtFragment;
import com.cynefen.widget.Toolbar;

import de.greenrobot.event.EventBus;

public class GroupBeAtActivity extends BaseActivity {
    private ImageView beAtIcon;
    Toolbar toolbar3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_group_fragment_with_toolbar);
        ButterKnife.inject(this);

        EventBus.a().a(this);

        addFragment();
        // Must run before any GroupBeAtEvent is handled, since it is what sets beAtIcon.
        setupToolbar();
        GestureDetector detector = new GestureDetector(this, new GroupBeAtActivity$1(this));

        toolbar3.setOnTouchListener(new GroupBeAtActivity$2(this, detector));
    }

    private void addFragment() {
        GroupBeAtFragment fragment = new GroupBeAtFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.a_group_containerView, fragment).commit();
    }

    private void setupToolbar() {
        setSupportActionBar(getToolbar());
        getSupportActionBar().a(true);
        getSupportActionBar().c(true);
        getSupportActionBar().b(false);
        // Navigation taps go to onBackPressed through GroupBeAtActivity$3.
        toolbar3.setNavigationOnClickListener(new GroupBeAtActivity$3(this));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added to toolbar3 by hand, so the icon layout sits
        // inside the toolbar; beAtIcon is looked up in this inflated view.
        RelativeLayout actionBarView = (RelativeLayout) inflater.inflate(R.layout.v_actionbar_jpush_icon, null);
        toolbar3.addView(actionBarView);
        beAtIcon = (ImageView) actionBarView.findViewById(R.id.actionbar_jpush_icon);

    }

    /**
     * Uses the beAtIcon that setupToolbar found; GONE also frees the icon's space in the toolbar
     * layout.
     */
    public void onEvent(GroupBeAtEvent event) {
        if (event.isAtMe()) {
            beAtIcon.setVisibility(android.view.View.VISIBLE);
        } else {
            beAtIcon.setVisibility(android.view.View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.a().c(this);
    }
}
