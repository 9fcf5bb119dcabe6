/*
 * Combines an EditText and a counter TextView into a length-limited input; both views are found
 * among this layout's inflated children. XML attributes set the limit (default 200) and two
 * colors. After inflation the counter starts at the limit, a LengthFilter caps input at it, and a
 * WordLengthTextWatcher built with this view receives each edit. setText, getText and
 * isWithinLimit all go through the inner EditText, so onFinishInflate must have run first.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import carbon.widget.LinearLayout;

import com.cynefen.R;

/**
 * An EditText with a word length counter.
 */
public class WordLengthWatchEditText extends LinearLayout {

    //
    // View Declaration
    ///////////////////////////////////////////////////////////////////////////////

    TextView counterView;

    private EditText editText;

    //
    // Attribute
    ///////////////////////////////////////////////////////////////////////////////

    int maxLength;

    int textColor;

    int overflowColor;

    //
    // Listener
    ///////////////////////////////////////////////////////////////////////////////

    OnTextChangeListener textChangeListener;


    /**
     * No attributes are read here, so maxLength and both colors keep their default of 0.
     */
    public WordLengthWatchEditText(Context context) {
        super(context);
    }

    public WordLengthWatchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public WordLengthWatchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.WordLengthWatchEditText);
        maxLength = ta.getInt(R.styleable.WordLengthWatchEditText_maxLength, 200);
        textColor = ta.getColor(R.styleable.WordLengthWatchEditText_normalColor, getResources().getColor(R.color.black));
        overflowColor = ta.getColor(R.styleable.WordLengthWatchEditText_overLimitColor, getResources().getColor(R.color.redE84D4D));
        // Recycling returns the TypedArray to the framework for reuse, so every value must be read
        // before this call.
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only once inflation has finished, so the lookups by id happen here
        // rather than in a constructor.
        initViews();
    }

    private void initViews() {
        counterView = (TextView) findViewById(R.id.wledt_text);
        // The counter starts at the full limit, for example "200" with the default.
        counterView.setText(String.valueOf(maxLength));

        editText = (EditText) findViewById(R.id.wledt_edittext);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new WordLengthTextWatcher(this));
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setText(String text) {
        editText.setText(text);
        if (text != null) {
            // Places the cursor after the new text; this step is skipped for null.
            editText.setSelection(text.length());
        }
    }

    public String getText() {
        return editText.getText().toString();
    }

    public boolean isWithinLimit() {
        // Counts the UTF-16 chars of the current text; a length of exactly maxLength still counts
        // as within the limit.
        return editText.getText().length() <= maxLength;
    }

    public EditText getEdtitText() {
        return editText;
    }
}
