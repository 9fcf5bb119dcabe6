/*
 * Hosts FavoriteGroupPostFragment under a toolbar titled from
 * R.string.my_favorite_group_post_list_title. onCreate passes the activity to EventBus.a().a, and
 * onDestroy passes it to EventBus.a().c. Toolbar touches go through a GestureDetector, so a double
 * tap on the toolbar produces the favorite-post toolbar string event.
 */
package com.cynefen.activity.group;

import android.os.Bundle;
import android.view.GestureDetector;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.fragment.group.FavoriteGroupPostFragment;
import com.cynefen.widget.Toolbar;

import de.greenrobot.event.EventBus;

/**
 * 我关注和参与的帖子类表
 */
public class FavoriteGroupPostActivity extends BaseActivity {

    Toolbar toolbar2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_group_fragment_with_toolbar);
        // toolbar2 is null until binding, and the touch listener below needs it.
        ButterKnife.inject(this);
        setupToolbar(getString(R.string.my_favorite_group_post_list_title));
        addFragment();
        EventBus.a().a(this);

        GestureDetector detector = new GestureDetector(this, new FavoriteGroupPostActivity$1(this));

        // The detector is reachable only through this listener, which keeps it for as long as the
        // toolbar holds the listener.
        toolbar2.setOnTouchListener(new FavoriteGroupPostActivity$2(this, detector));
    }

    private void addFragment() {
        FavoriteGroupPostFragment fragment = new FavoriteGroupPostFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.a_group_containerView, fragment).commit();

    }

    public void onEvent(String event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.a().c(this);
    }
}
