package com.cynefen.utils.databinding;

import android.view.View;
import android.widget.EditText;

import com.cynefen.R;

public class BindingAdapters {

    public static String getBindableText(BindableString bindableString) {
        return bindableString.getText();
    }

    public static void bindText(EditText editText, BindableString bindableString) {
        // The tag keeps each EditText to a single watcher. Without it, every rebind would add
        // another one.
        if (editText.getTag(R.id.binded) == null) {
            editText.setTag(R.id.binded, true);
            editText.addTextChangedListener(new BindableTextWatcher(bindableString));
        }

        String value = bindableString.getText();
        // Writes only when the text differs, so a matching value leaves the cursor alone and fires
        // no watcher.
        if (!editText.getText().toString().equals(value)) {
            editText.setText(value);
        }
    }

    public static void bindOnClick(View view, Runnable runnable) {
        view.setOnClickListener(new RunnableClickListener(runnable));
    }

}
