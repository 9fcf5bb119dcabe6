/*
 * Turns TextWatcher into a one-method callback that reports the whole current text along with the
 * EditText it came from, so one listener can tell several fields apart.
 */
package com.cynefen.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextChangeWatcher implements TextWatcher {

    private final OnTextChangeListener listener;

    private final EditText editText;

    public TextChangeWatcher(EditText editText, OnTextChangeListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only this phase is forwarded; s already holds the updated text, so the listener sees the
     * result of each edit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        listener.onTextChange(editText, s.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


    public static interface OnTextChangeListener {
        public void onTextChange(EditText editText, String text);
    }


}
