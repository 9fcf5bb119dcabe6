package com.cynefen.ui.activity.connection;

import android.os.Bundle;

import com.cynefen.R;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.connection.MyEvaluationsFragment;

public class MyFriendEvaluationsActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_my_evaluations);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_blank must provide fl_container, which receives the evaluations fragment.
        setContentView(R.layout.activity_blank);
        setToolbarTitleRes(R.string.text_friend_evaluations_title);
        if (savedInstanceState == null) {
            showEvaluations();
        }
    }

    /**
     * Places a new MyEvaluationsFragment, given no arguments, into fl_container when the activity
     * is first created; a recreated activity keeps its restored fragment.
     */
    private void showEvaluations() {
        MyEvaluationsFragment evaluationsFragment = new MyEvaluationsFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, evaluationsFragment)
                .commit();
    }


}
