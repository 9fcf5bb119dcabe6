/*
 * Forwards each text change of one EditText to a listener as the full new text together with that
 * EditText, so a single listener can serve several fields and tell them apart.
 */
package com.cynefen.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class TextWatcherAdapter implements TextWatcher {

    private final EditText editText;

    private final TextWatcherListener listener;

    public TextWatcherAdapter(EditText editText, TextWatcherListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The listener gets the whole updated text, not just the changed range.
        listener.onTextChanged(editText, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface TextWatcherListener {

        void onTextChanged(EditText editText, String text);
    }
}
