/*
 * Static helpers that keep a BindableString and an EditText in step both ways, and run a Runnable
 * on view clicks.
 */
package com.cynefen.utils.databinding;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cynefen.R;

public class BindingAdapters {

    public static String getBindableText(BindableString bindableString) {
        return bindableString.getText();
    }

    public static void bindText(EditText editText, BindableString bindableString) {
        // Removing the watcher stored under the binded tag keeps repeat bindings from stacking
        // watchers on one EditText.
        Object previous = editText.getTag(R.id.binded);
        if (previous instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) previous);
        }
        BindableTextWatcher watcher = new BindableTextWatcher(bindableString);
        editText.setTag(R.id.binded, watcher);
        editText.addTextChangedListener(watcher);

        String value = bindableString.getText();
        // Skipping equal text avoids a needless setText and the watcher callback it fires.
        if (!editText.getText().toString().equals(value)) {
            editText.setText(value);
        }
    }

    public static void bindOnClick(View view, Runnable runnable) {
        view.setOnClickListener(new RunnableClickListener(runnable));
    }

}
