package com.cynefen.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;

import com.cynefen.text2.EmojiSpan;

public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Editable editable = getText();
        // A one-for-one change, such as typing over a selected placeholder. The span search covers
        // just that one character, and a span is removed only when exactly one is found.
        if (lengthBefore == 1 && lengthAfter == 1) {
            EmojiSpan[] spans = editable.getSpans(start, start + "\ufffc".length(), EmojiSpan.class);
            if (spans.length == 1) {
                editable.removeSpan(spans[0]);
            }
        }
    }
}
