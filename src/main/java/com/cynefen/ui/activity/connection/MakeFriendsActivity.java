/*
 * Hosts a MakeFriendsFragment in the blank container layout and adds a search action that opens
 * SearchCareerActivity.
 */
package com.cynefen.ui.activity.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cynefen.R;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.career.SearchCareerActivity;
import com.cynefen.ui.fragment.connection.MakeFriendsFragment;

public class MakeFriendsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        setToolbarTitleRes(R.string.text_add_friends);
        setupFragment();
    }

    private void setupFragment() {
        // After recreation the fragment manager restores the fragment into the container, so
        // adding another here would stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) {
            return;
        }
        MakeFriendsFragment fragment = new MakeFriendsFragment();
        // commit is asynchronous; the fragment is attached on a later pass of the main thread.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_add_friends);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(this, SearchCareerActivity.class));
                return true;
        }
        // Other items return false without calling the superclass.
        return false;
    }
}
