package com.cynefen.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.cynefen.utils.text.StringLengthValidator;

/**
 * Updates the remaining length counter of a {@link BusinessWordLengthWatchEditText}.
 */
class BusinessWordLengthTextWatcher implements TextWatcher {

    final BusinessWordLengthWatchEditText owner;

    BusinessWordLengthTextWatcher(BusinessWordLengthWatchEditText owner) {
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
        // The counter shows the remaining length by StringLengthValidator's measure and goes
        // negative past the limit. Reaching the limit exactly, for example 10 of 10, shows "0" in
        // the normal color and notifies the listener.
        int count = StringLengthValidator.getLength(s.toString());
        owner.countView.setText(String.valueOf(owner.maxLength - count));
        if (count <= owner.maxLength) {
            owner.countView.setTextColor(owner.normalColor);
            if (owner.changeListener != null) {
                owner.changeListener.onTextChanged(s.toString());
            }
        } else {
            owner.countView.setTextColor(owner.exceededColor);
        }
    }
}
