/*
 * Hosts a GroupBeAtFragment under a custom toolbar that carries a red unread dot, and links that
 * toolbar to other components through EventBus. onCreate binds the toolbar, registers for events,
 * adds the fragment on a fresh start and builds the toolbar. A double tap on the toolbar posts a
 * string event, and each incoming BooleanEvent shows or hides the dot. Registering in onCreate is
 * paired with unregistering in onDestroy.
 */
package com.cynefen.ui.activity.group;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.event.BooleanEvent;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.group.GroupBeAtFragment;
import com.cynefen.ui.widget.Toolbar;

public class GroupBeAtActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    private ImageView unreadDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        ButterKnife.bind(this);
        // Registering makes onEvent receive BooleanEvent posts until onDestroy unregisters this
        // activity.
        EventBus.getDefault().register(this);


        if (savedInstanceState == null) {
            addGroupBeAtFragment();
        }
        setupToolbar();

        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A plain String event; subscribers must match this exact text.
                EventBus.getDefault().post("event_group_be_at_click_toolbar");
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets the toolbar's touch listener claim the
                // whole gesture, so the second tap still reaches the detector.
                return true;
            }

        });

        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

    }

    private void addGroupBeAtFragment() {
        GroupBeAtFragment groupRecentFragment = new GroupBeAtFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, groupRecentFragment).commit();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The standard title is hidden, and the toolbar shows the inflated custom layout added
        // below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent and then added to the toolbar by hand. The red dot
        // inside it is kept in unreadDot for onEvent to toggle.
        View layout = inflater.inflate(R.layout.toolbar_group_unread_reply, null);
        toolbar.addView(layout);
        unreadDot = (ImageView)layout.findViewById(R.id.iv_red);

    }

    /**
     * EventBus calls this by its method name for each posted BooleanEvent. A true flag shows the
     * unread dot; false hides it with GONE, so it takes no space.
     */
    public void onEvent(BooleanEvent event){

        if (event.getFlag()){
            unreadDot.setVisibility(View.VISIBLE);
        }else {
            unreadDot.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_group_be_at);
    }

}
