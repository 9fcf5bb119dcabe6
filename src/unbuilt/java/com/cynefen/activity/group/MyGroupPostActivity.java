/*
 * Screen that shows a MyGroupPostFragment under a toolbar, where a double tap on the toolbar is
 * broadcast over the default EventBus as a plain string event. onCreate runs the steps in order:
 * inflate, inject views, set the toolbar, add the fragment, register on the bus, and hook gesture
 * detection onto the toolbar. onDestroy unregisters to match.
 */
package com.cynefen.activity.group;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.fragment.group.MyGroupPostFragment;
import com.cynefen.widget.Toolbar;

import de.greenrobot.event.EventBus;

public class MyGroupPostActivity extends BaseActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_post);
        // Fills mToolbar, so this must run before setupToolbar and before the touch listener is
        // attached below.
        ButterKnife.inject(this);
        setupToolbar("\u6211\u7684\u8bdd\u9898");
        addPostFragment();
        EventBus.getDefault().register(this);
        final GestureDetector detector=new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Reaches every registered subscriber with an onEvent(String) method, including
                // this activity's own empty handler.
                EventBus.getDefault().post("event_my_post_click_toolbar");
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture from its first touch, so the detector keeps
                // getting the events it needs to see a second tap.
                return true;
            }
        });
        mToolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    private void addPostFragment(){
        MyGroupPostFragment fragment=new MyGroupPostFragment();
        if(fragment!=null){
            getSupportFragmentManager().beginTransaction().add(R.id.activity_content,fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(String event){
        //字符串其实无用,仅仅表示doubletap本身.
    }
}
