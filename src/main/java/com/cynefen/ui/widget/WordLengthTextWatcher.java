package com.cynefen.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the remaining length counter of a {@link WordLengthWatchEditText} (as
 * BusinessWordLengthTextWatcher does for BusinessWordLengthWatchEditText).
 */
class WordLengthTextWatcher implements TextWatcher {

    final WordLengthWatchEditText owner;

    WordLengthTextWatcher(WordLengthWatchEditText owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = s.length();
        owner.counterView.setText(String.valueOf(owner.maxLength - count));
        if (count < owner.maxLength) {
            owner.counterView.setTextColor(owner.textColor);
        } else {
            owner.counterView.setTextColor(owner.overflowColor);
        }
        if (owner.textChangeListener != null) {
            owner.textChangeListener.onTextChanged(s.toString());
        }
    }
}
