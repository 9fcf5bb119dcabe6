/*
 * Shows an OtherGroupFragment for a uid taken from the launching intent, under a toolbar whose
 * title comes from a string resource. Views are bound before the toolbar is touched, and the
 * fragment is added only when there is no saved state. A double tap on the toolbar posts a string
 * event on the default EventBus. This activity only posts and never registers, so it does not
 * receive that event itself.
 */
package com.cynefen.ui.activity.group;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.group.OtherGroupFragment;
import com.cynefen.ui.widget.Toolbar;

public class OtherGroupActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_group);
        ButterKnife.bind(this);
        setToolbarTitleRes(R.string.text_other_group);
        if (savedInstanceState == null) {
            addOtherGroupFragment();
        }
        final GestureDetector gestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    // Consuming the down event keeps later events of the same touch coming to this
                    // toolbar, which the detector needs to recognise a double tap.
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    // The event string here differs from the one the group-posts screen posts, so
                    // subscribers can tell the two toolbars apart.
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        EventBus.getDefault().post("event_my_group_click_toolbar");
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

    /**
     * Adds the fragment showing the groups of the user whose uid is passed in the intent.
     */
    private void addOtherGroupFragment() {
        Fragment fragment = new OtherGroupFragment();
        // The extra is read as a String and stored under the same key. If the intent lacks it,
        // null is stored and the fragment gets a null uid.
        Bundle bundle = new Bundle();
        bundle.putCharSequence("com.cynefen.ui.activity.group.OtherGroupActivity.EXTRA_UID",
                getIntent().getStringExtra("com.cynefen.ui.activity.group.OtherGroupActivity.EXTRA_UID"));
        fragment.setArguments(bundle);
        // The fragment is added only on first creation; on recreation from saved state the
        // restored fragment is kept.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragment)
                .commit();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_his_group);
    }

}
