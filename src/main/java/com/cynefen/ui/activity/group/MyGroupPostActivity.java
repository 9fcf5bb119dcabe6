/*
 * Hosts a MyGroupPostFragment in fl_container under a toolbar with a fixed title, and turns a
 * double tap on that toolbar into an EventBus string event. onCreate sets the layout and binds
 * views before touching mToolbar, then adds the fragment only on first creation, registers with
 * the default EventBus and wires the gesture. onDestroy unregisters, so the registration lasts
 * exactly as long as the activity.
 */
package com.cynefen.ui.activity.group;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.group.MyGroupPostFragment;
import com.cynefen.ui.widget.Toolbar;

public class MyGroupPostActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        ButterKnife.bind(this);
        setupToolbar("我的话题");
        // On recreation the fragment manager restores the earlier fragment, so adding another here
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            addMyGroupFragment();
        }
        EventBus.getDefault().register(this);
        final GestureDetector gestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    // Returning true for the down event makes the touch listener below consume it,
                    // so the toolbar keeps receiving the rest of the gesture and the detector can
                    // see a second tap.
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    // Every String subscriber on the default bus gets this constant, including
                    // this activity's own onEvent.
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        EventBus.getDefault().post("event_my_post_click_toolbar");
                        return super.onDoubleTap(e);
                    }
                });
        mToolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void addMyGroupFragment() {
        MyGroupPostFragment fragment = new MyGroupPostFragment();

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, fragment)
                    .commit();
        }

    }

    /**
     * Gives the class the onEvent method that greenrobot EventBus 2 looks for on register. String
     * events arrive here, including the toolbar double tap posted above, and are ignored.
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
        return getString(R.string.stat_page_my_group_post);
    }
}
