/*
 * A SectionIndexer that can also report how many sections it has.
 */
package com.cynefen.ui.widget;

import android.widget.SectionIndexer;

public interface SectionCountIndexer extends SectionIndexer{
    public abstract int getSectionCount();
}
