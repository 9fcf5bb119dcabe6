/*
 * Locates the user and shows nearby people in a fragment, with a swipe-refresh spinner shown
 * during the wait. onCreate binds views, creates a LocationPresenter and calls its onClick, then
 * starts the spinner and registers on the default EventBus. Through LocationView, showLocation
 * puts a NearbyPeopleFragment carrying the coordinates into fragment_container. startLocating
 * stops the spinner, shows the locate-failed toast and closes the screen two seconds later. A
 * posted string event stops the spinner.
 */
package com.cynefen.ui.activity.connection;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.cynefen.R;
import com.cynefen.mv_.chat.presenter.LocationPresenter;
import com.cynefen.mv_.connection.ui.LocationView;
import com.cynefen.mv_.connection.view.ClickableView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.connection.NearbyPeopleFragment;

public class NearbyPeopleActivity extends BaseActivity implements LocationView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_tip)
    TextView mHintTextView;

    /**
     * Declared as ClickableView; onClick is the only call made on it, once in onCreate.
     */
    private ClickableView presenter;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_people);
        setToolbarTitleRes(R.string.text_nearby_people);
        ButterKnife.bind(this);
        presenter = new LocationPresenter(this);
        presenter.onClick();
        fragmentManager = getSupportFragmentManager();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2,
                R.color.swipe_refresh_color3, R.color.swipe_refresh_color4);
        // Posting defers setRefreshing until the layout's message queue runs after the view is
        // attached; a direct call in onCreate may not show the spinner.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getPageName() {
        return getString(R.string.text_nearby_people);
    }

    @Override
    public void showLocation(BDLocation location) {
        // Skips the fragment when the activity is already finishing, for example after the
        // two-second close from startLocating.
        if (!isFinishing()) {
            NearbyPeopleFragment fragment = new NearbyPeopleFragment();
            Bundle args = new Bundle();
            // NearbyPeopleFragment must read these exact key strings to get the coordinates.
            args.putDouble("com.cynefen.ui.activity.career.NearbyPeopleActivity.EXTRA_LATITUDE", location.getLatitude());
            args.putDouble("com.cynefen.ui.activity.career.NearbyPeopleActivity.EXTRA_LONGITUDE", location.getLongitude());
            fragment.setArguments(args);
            // commitAllowingStateLoss lets the replace go through even if the location arrives
            // after state was saved. replace swaps out any fragment placed by an earlier location.
            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void startLocating() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        mHintTextView.setVisibility(View.GONE);
        showToastRes(R.string.text_nearby_locate_failed);
        // Handler() binds to the calling thread's looper, and finish runs 2000 ms later, so the
        // toast shows before the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(String event) {
        // Only this exact string matches. With the constant first, a null event gives false
        // instead of throwing.
        if ("event_end_nearby_swiplayout".equals(event)) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            mHintTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_incoming_friendship, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_add_friends:
                openAddFriends();
                handled = true;
                break;
            // Other items return false without being passed to super.onOptionsItemSelected.
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private void openAddFriends() {
        Intent intent = new Intent(this, MakeFriendsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 1024 with RESULT_OK shows the success warning; every other result
            // is ignored and super is not called.
            case 1024:
                if (resultCode == Activity.RESULT_OK) {
                    showWarning(getResources().getString(R.string.text_add_friend_success));
                }
                break;
            default:
                break;
        }
    }
}
