/*
 * Sets up a screen with a toolbar, a button that opens AllGroupsActivity, and a container holding
 * MyGroupFragment. The fragment is added only when there is no saved state, which leaves a
 * recreated activity with the fragment the fragment manager restores, not a second copy. A double
 * tap on the toolbar is detected by a GestureDetector fed from the toolbar's touch listener, and
 * is then posted as a String event on the default EventBus.
 */
package com.cynefen.ui.activity.group;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import carbon.widget.Button;

import com.cynefen.R;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.group.MyGroupFragment;
import com.cynefen.ui.widget.Toolbar;

/**
 * 我的群
 */
public class MyGroupActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.btn_menu_more_group)
    Button mBtnMoreGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        ButterKnife.bind(this);
        setToolbarTitleRes(R.string.text_my_group);
        mBtnMoreGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the button starts a new AllGroupsActivity.
                Intent intent = new Intent(MyGroupActivity.this, AllGroupsActivity.class);
                startActivity(intent);
            }
        });

        if (savedInstanceState == null) {
            showMyGroupFragment();
        }


        //双击toolbar事件传递
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes the detector keep receiving the rest of the
                // gesture, which it needs in order to recognise the second tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The event is a plain String, so subscribers must match this exact value.
                EventBus.getDefault().post("event_my_group_click_toolbar");
                return super.onDoubleTap(e);
            }
        });
        mToolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is the toolbar's result, so touches it consumes are not
                // passed on.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void showMyGroupFragment() {
        MyGroupFragment myGroupFragment = new MyGroupFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,myGroupFragment).commit();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_my_group);
    }
}
