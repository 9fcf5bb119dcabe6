package com.cynefen.ui.widget;

/**
 * A OnTextChangeListener for {@link com.cynefen.ui.widget.WordLengthWatchEditText}
 */
public interface OnTextChangeListener {
    /**
     * Receives the current text as a plain String.
     */
    void onTextChanged(String text);
}
