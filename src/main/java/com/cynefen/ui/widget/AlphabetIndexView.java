package com.cynefen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the pickers use for SideSelector (the A-Z column beside a list: getSections,
 * setSelectionIndexer, setAlphaBetMarkerContainer, setSectionSelectedListener).
 */
public class AlphabetIndexView extends SideSelector {

    /** The pickers' name for OnSectionSelectedListener: receives the list position of the touched letter. */
    public interface SectionSelectedListener extends OnSectionSelectedListener {
    }

    public AlphabetIndexView(Context context) {
        super(context);
    }

    public AlphabetIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphabetIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
