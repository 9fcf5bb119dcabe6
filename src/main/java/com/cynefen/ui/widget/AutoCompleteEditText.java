package com.cynefen.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that, once the start symbol is typed (the email form uses "@"), suggests the text
 * before it joined with each entry of its list that begins with what follows it ("ann@g" offers
 * "ann@gmail.com"). Written from its caller (EditPersonalInfoActivity's email field).
 */
public class AutoCompleteEditText extends AutoCompleteTextView {

    private String startSymbol = "@";
    private String[] autoCompleteList = new String[0];

    public AutoCompleteEditText(Context context) {
        super(context);
        init();
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSuggestions(s.toString());
            }
        });
    }

    public void setStartAtSymbol(String symbol) {
        this.startSymbol = symbol;
    }

    public void setAutoCompleteList(String[] list) {
        this.autoCompleteList = list == null ? new String[0] : list;
    }

    private void updateSuggestions(String text) {
        int at = text.indexOf(startSymbol);
        List<String> suggestions = new ArrayList<>();
        if (at > 0) {
            String head = text.substring(0, at + startSymbol.length());
            String tail = text.substring(at + startSymbol.length());
            for (String entry : autoCompleteList) {
                if (entry.startsWith(tail) && !entry.equals(tail)) {
                    suggestions.add(head + entry);
                }
            }
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
    }
}
