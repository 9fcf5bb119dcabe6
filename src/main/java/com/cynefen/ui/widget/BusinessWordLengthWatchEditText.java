/*
 * Wraps an inflated layout that contains an EditText and a counter TextView and shows how many
 * characters remain, counted with ChineseCounter. The attribute constructors read the limit and
 * the two counter colours. The one-argument constructor skips this, so the limit and colours stay
 * 0. Once inflation finishes, initViews finds both children by id, caps input with
 * MaxLengthFilter, and adds a watcher. After each edit the watcher refreshes the counter and its
 * colour, and it notifies the listener only while the text is within the limit.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import carbon.widget.LinearLayout;

import com.cynefen.AppAttrs;
import com.cynefen.R;
import com.cynefen.text2.MaxLengthFilter;
import com.cynefen.utils.text2.ChineseCounter;

/**
 * 字数统计控件
 */
public class BusinessWordLengthWatchEditText extends LinearLayout
{

    private int normalColor;
    private int overLimitColor;
    private int maxLength;

    private EditText editText;
    private TextView counterView;

    private TextChangeListener textChangeListener;

    public BusinessWordLengthWatchEditText(Context context)
    {
        super(context);
    }

    public BusinessWordLengthWatchEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    public BusinessWordLengthWatchEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {
        TypedArray ta = getContext()
                .obtainStyledAttributes(attrs, AppAttrs.Styleable.WordLengthWatchEditText);
        // Defaults are a 200 limit, black up to the limit and red once it is passed.
        maxLength = ta.getInt(0, 200);
        normalColor = ta.getColor(1,
                getContext().getResources().getColor(R.color.black));
        overLimitColor = ta.getColor(2,
                getContext().getResources().getColor(R.color.redE84D4D));

        ta.recycle();
    }

    private void initViews()
    {
        // Both children must be in the inflated XML with these ids. onFinishInflate is the first
        // point where findViewById can reach them.
        counterView = (TextView) findViewById(R.id.wledt_text);
        counterView.setText(String.valueOf(maxLength));
        editText = (EditText) findViewById(R.id.wledt_edittext);
        // setFilters replaces any filters declared in XML with this single length filter.
        editText.setFilters(new InputFilter[] {new MaxLengthFilter(maxLength)});
        editText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The counter shows the limit minus the counted length, so text over the limit
                // shows a negative number. For example, a limit of 200 and a length of 203 show
                // "-3" in overLimitColor.
                int length = ChineseCounter.countLength(s.toString());
                counterView.setText(String.valueOf(maxLength - length));
                // Exactly reaching the limit still shows the normal colour and notifies the
                // listener, as isWithinLimit counts that length as within.
                if (length <= maxLength) {
                    counterView.setTextColor(normalColor);
                    if(textChangeListener != null) {
                        textChangeListener.onTextChange(s.toString());
                    }
                } else {
                    counterView.setTextColor(overLimitColor);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate()
    {
        initViews();
    }

    public void setOnTextChangeListener(TextChangeListener textChangeListener)
    {
        this.textChangeListener = textChangeListener;
    }

    /**
     * With non-null text the cursor moves to the end. Null skips this step.
     */
    public void setText(String text)
    {
        editText.setText(text);
        if (text != null) {
            editText.setSelection(editText.length());
        }
    }

    public String getText()
    {
        return editText.getText()
                .toString();
    }

    /**
     * Uses the same count and the same <= test as the watcher, so the two always agree.
     */
    public boolean isWithinLimit()
    {
        return ChineseCounter.countLength(editText.getText()
                .toString()) <= maxLength;
    }

    public EditText getEdtitText()
    {
        return editText;
    }

    public interface TextChangeListener{
        void onTextChange(String text);
    }
}
