/*
 * Click handler for a row's focus button that forwards the row position to the adapter's focus
 * listener.
 */
package com.cynefen.adapter;

import android.view.View;

import com.cynefen.dto.AppliedJob;

class AppliedJobListAdapter$OnFocusClick implements View.OnClickListener {
    final AppliedJobListAdapter adapter;
    /**
     * Updated by the view holder on every bind, so it tracks the item a recycled row currently
     * shows.
     */
    private int position;


    AppliedJobListAdapter$OnFocusClick(AppliedJobListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppliedJob job = adapter.jobs.get(position);
        // The callback is skipped while the job reports isDoingFocusing, so repeated taps during a
        // change are ignored.
        if (adapter.focusChangeListener!=null && !job.isDoingFocusing()) {
            adapter.focusChangeListener.onFocusChanged(position);
        }
    }
}
