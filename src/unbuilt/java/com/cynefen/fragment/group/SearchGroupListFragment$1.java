/*
 * Turns an IME action on the search box into a new search: it passes the box's text to the
 * presenter as the keyword and hides the soft keyboard.
 */
package com.cynefen.fragment.group;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchGroupListFragment$1 implements TextView.OnEditorActionListener {
    final SearchGroupListFragment fragment;

    SearchGroupListFragment$1(SearchGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any of these five actions counts as submitting, so the search runs whichever action the
        // keyboard puts on its enter key.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_NEXT) {
            fragment.presenter.setKeyword(fragment.mSearchGroupEditText.getText().toString());
            InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // Hiding uses the window token of the view that raised the action.
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        }
        // Returning false leaves the action unconsumed even after a search, so the framework's
        // default handling still runs.
        return false;
    }
}
