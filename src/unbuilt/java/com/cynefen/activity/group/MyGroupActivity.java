/*
 * Hosts a MyGroupFragment in the container layout under a toolbar with a white title, a back
 * button and a right-aligned text link to AllGroupsActivity. A double tap on the toolbar is posted
 * as a String event on the default EventBus.
 */
package com.cynefen.activity.group;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import carbon.widget.TextView;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.fragment.group.MyGroupFragment;
import com.cynefen.widget.Toolbar;

import de.greenrobot.event.EventBus;

public class MyGroupActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.inject in onCreate and null before that call.
     */
    Toolbar toolbar;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // inject runs first so toolbar is set before the touch listener below is attached to it.
        ButterKnife.inject(this);
        setupToolbar();
        addFragment();
        // Double-tapping the toolbar is broadcast to the group list.
        final GestureDetector detector  = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.a().d("event_my_group_click_toolbar");
                return super.onDoubleTap(e);
            }

            // Returning true keeps the detector following the gesture so it can see the second
            // tap.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });
        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is returned here, so the toolbar treats a touch as
                // consumed whenever the detector does. Because onDown returns true, that includes
                // every touch down.
                return detector.onTouchEvent(event);
            }
        });
    }
    /**
     * The fragment is added rather than replaced into R.id.container. The commit runs
     * asynchronously.
     */
    private void addFragment() {
        MyGroupFragment fragment = new MyGroupFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    /**
     * Overrides the base class's no-argument setupToolbar and calls the base overloads, first with
     * the toolbar and then with the title string. The right-side layout is added before the title
     * is set.
     */
    protected void setupToolbar() {
        setupToolbar(getToolbar());
        getSupportActionBar().a(true);
        // Inflated with a null root, so the layout's own params are dropped. The
        // Toolbar.LayoutParams built below set its size and right gravity.
        LinearLayout layout = (LinearLayout) ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.toolbar_my_group, null);
        titleView = new TextView(this);
        layout.addView(titleView);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        android.support.v7.widget.Toolbar.LayoutParams params = new android.support.v7.widget.Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        getToolbar().addView(layout, params);
        super.setupToolbar(getString(R.string.myGroupActivity_title));
        getToolbar().setTitleTextColor(Color.WHITE);
        // mutate gives this toolbar its own copy of the navigation drawable, so the white tint
        // does not reach other users of that drawable.
        getToolbar().getNavigationIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        titleView.setText("更多小组");
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        carbon.widget.LinearLayout.LayoutParams layoutParams = new carbon.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so the 32 right margin does not scale with screen density.
        layoutParams.setMargins(0, 0, 32, 0);
        titleView.setLayoutParams(layoutParams);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGroupActivity.this, AllGroupsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * EventBus calls this public onEvent for posted String events, such as the toolbar event
     * above, while the activity is registered. The body does nothing with them.
     */
    public void onEvent(String event) {

    }
}
