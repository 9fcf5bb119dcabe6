/*
 * Shows another user's friend evaluations by placing an EvaluationsFragment in fl_container. The
 * fragment receives the user id the activity was started with under EXTRA_ID_KEY. The fragment is
 * added only on first creation; after recreation the fragment manager restores the existing one.
 */
package com.cynefen.ui.activity.connection;

import android.os.Bundle;

import com.cynefen.R;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.connection.EvaluationsFragment;

public class OtherFriendEvaluationsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        setToolbarTitleRes(R.string.text_friend_evaluations_title);
        // Read on every creation, but only used when a new fragment is built.
        this.userId = getIntent().getStringExtra(EXTRA_ID_KEY);
        if (savedInstanceState == null) {
            showEvaluations();
        }

    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_other_people_evaluations);
    }

    private void showEvaluations() {
        EvaluationsFragment evaluationsFragment = new EvaluationsFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key as the intent extra; a missing extra passes null through to
        // the fragment.
        bundle.putCharSequence(EXTRA_ID_KEY, userId);
        evaluationsFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, evaluationsFragment)
                .commit();
    }

    public void onEvent(String event) {}

    /**
     * One key serves both for the intent extra read in onCreate and for the fragment argument.
     */
    public static String EXTRA_ID_KEY = "com.cynefen.ui.activity.connection.OtherFriendEvaluationsActivity.EXTRA_ID";

    private String userId;
}
