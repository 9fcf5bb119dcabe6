/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it holds text.
 * Tapping inside the icon's area empties the field and notifies an OnClearListener. The view
 * registers itself with super as its own touch and focus listener. The public setters only store
 * the caller's listeners, which receive events this view does not consume. Text changes, reported
 * through TextChangeWatcher, and focus changes both re-check whether the icon should show.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cynefen.adapter.TextChangeWatcher;

/**
 * 可清除文本的EditText
 * 
 */
public class ClearableEditText extends AppCompatEditText implements
    View.OnFocusChangeListener, View.OnTouchListener, TextChangeWatcher.OnTextChangeListener
{
    /**
     * Holds either the right drawable from XML or a platform fallback. The view swaps it in and
     * out of the right slot.
     */
    private Drawable clearIcon;

    private OnClearListener clearListener;

    private OnTouchListener touchListener;

    private OnFocusChangeListener focusListener;

    public void setListener(OnClearListener listener)
    {
        clearListener = listener;
    }

    public ClearableEditText(Context context)
    {
        super(context);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Stores the listener instead of registering it, so this view stays the real listener and
     * passes events on from onTouch.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l)
    {
        touchListener = l;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l)
    {
        focusListener = l;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // A non-null right slot means the icon is currently shown.
        if (getCompoundDrawables()[2] != null) {
            // A touch is on the icon when x lies past width minus right padding minus icon width.
            // For example, width 300, paddingRight 10 and an icon 40 wide give x > 250.
            boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon
                    .getIntrinsicWidth());
            if (touchable) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (clearListener != null) {
                        clearListener.onClear();
                    }
                }
                // Every event in the icon area is consumed, not only ACTION_UP, so the caller's
                // listener and normal text handling never see them.
                return true;
            }
        }
        if (touchListener != null) {
            return touchListener.onTouch(view, event);
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        boolean b = !TextUtils.isEmpty(getText());
        setClearIconVisible(b);
        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public void onTextChange(EditText editText, String text)
    {
        setClearIconVisible(!TextUtils.isEmpty(text));
    }

    private void initView()
    {
        // Must be captured before setClearIconVisible runs, because that call can clear the right
        // slot.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(android.R.drawable.presence_offline);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they have to be set here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        boolean b = !TextUtils.isEmpty(getText());
        setClearIconVisible(b);

        // Calls super directly, because the overrides above would only store this view as the
        // caller's listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextChangeWatcher(this, this));
    }

    protected void setClearIconVisible(boolean visible)
    {
        // The other three compound drawables are kept, and only the right slot changes.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    public static interface OnClearListener
    {
        void onClear();
    }
}
