/*
 * Shows the user's favorite group posts in a FavoriteGroupPostFragment under a titled toolbar. A
 * double tap on that toolbar becomes an EventBus string event. onCreate binds the toolbar, sets
 * its title, adds the fragment on a fresh start, then routes toolbar touches through a gesture
 * detector.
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
import com.cynefen.ui.fragment.group.FavoriteGroupPostFragment;
import com.cynefen.ui.widget.Toolbar;

public class FavoriteGroupPostActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_blank);
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.text_my_collection_post_title));
        // The fragment is added only when there is no saved state, since after recreation the
        // restored fragment is already in fl_container.
        if (savedInstanceState == null) {
            addFavoritePostFragment();
        }

        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Posts a plain String as the event, so any String subscriber receives it and must
                // compare against this exact text.
                EventBus.getDefault().post("event_favorite_post_click_toolbar");
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent report the down as handled. The toolbar's
                // touch listener then consumes it and keeps receiving the rest of the gesture,
                // which the double tap needs.
                return true;
            }

        });

        mToolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

    }

    private void addFavoritePostFragment() {
        FavoriteGroupPostFragment fragment = new FavoriteGroupPostFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_favorite_group_post);
    }

}
