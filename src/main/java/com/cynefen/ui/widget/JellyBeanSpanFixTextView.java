/*
 * Works around ArrayIndexOutOfBoundsException thrown by the TextView superclass during measuring,
 * gravity changes and text setting by retrying with simpler text. onMeasure strips
 * metric-affecting spans from the current text and measures again, while setGravity and setText
 * swap in a plain String with no spans at all.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class JellyBeanSpanFixTextView extends TextView {
    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException e) {
            // SpannableString copies the text and its spans, so spans are removed from the copy
            // rather than from the caller's CharSequence; only MetricAffectingSpan (size, typeface
            // and the like) is dropped, so spans that leave measurement unchanged stay.
            Spannable spannableText = new SpannableString(getText());
            MetricAffectingSpan spans[] = spannableText.getSpans(0, spannableText.length(), MetricAffectingSpan.class);
            for (MetricAffectingSpan span : spans)
                spannableText.removeSpan(span);
            // This goes through the setText override below, so its own fallback also applies here.
            setText(spannableText);
            // The retry sits outside the try block, so a second failure on the stripped text
            // propagates to the caller.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch (ArrayIndexOutOfBoundsException e) {
            // toString drops every span, leaving only the characters.
            String s = getText().toString();
            setText(s);
            super.setGravity(gravity);
        }
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            super.setText(text, type);
        } catch (ArrayIndexOutOfBoundsException e) {
            // The single-argument setText ends up back in this override with a plain String, which
            // carries no spans.
            setText(text.toString());
        }
    }

}
