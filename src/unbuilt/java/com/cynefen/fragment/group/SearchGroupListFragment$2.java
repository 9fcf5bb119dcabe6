/*
 * Runs a search with the box's current text when Enter is pressed on the search box.
 */
package com.cynefen.fragment.group;

import android.view.KeyEvent;
import android.view.View;

class SearchGroupListFragment$2 implements View.OnKeyListener {
    final SearchGroupListFragment fragment;

    SearchGroupListFragment$2(SearchGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Checked on ACTION_DOWN only, so one press searches once; returning true consumes the
        // Enter key, while all other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.presenter.setKeyword(fragment.mSearchGroupEditText.getText().toString());
            return true;
        }
        return false;
    }
}
