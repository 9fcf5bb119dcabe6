package com.cynefen.ui.widget;

import android.widget.SectionIndexer;

/**
 * A SectionIndexer that also tells how many sections it has (the friends list's alphabet
 * sections). Written from its implementers and callers.
 */
public interface SectionCountProvider extends SectionIndexer {

    int getSectionCount();
}
