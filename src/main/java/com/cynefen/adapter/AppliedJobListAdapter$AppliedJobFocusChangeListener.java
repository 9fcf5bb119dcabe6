/*
 * Callback given the list position whose focus button was tapped.
 */
package com.cynefen.adapter;

public interface AppliedJobListAdapter$AppliedJobFocusChangeListener {
    public abstract void onFocusChanged(int i);
}
