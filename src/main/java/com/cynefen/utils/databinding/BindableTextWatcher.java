/*
 * Text watcher that copies each text change into a BindableString, which notifies its listeners
 * when the text differs.
 */
package com.cynefen.utils.databinding;

final class BindableTextWatcher extends com.cynefen.text2.SimpleTextWatcher {

    final BindableString target;

    BindableTextWatcher(BindableString target) {
        this.target = target;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
        target.setText(charSequence.toString());
    }
}
