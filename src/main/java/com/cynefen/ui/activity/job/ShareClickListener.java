/*
 * Forwards clicks to the activity's onShareClick, while the ButterKnife debouncing base class
 * drops repeat taps that arrive before the previous click is handled.
 */
package com.cynefen.ui.activity.job;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareClickListener extends DebouncingOnClickListener {
  final JobActivity$$ViewBinder binder;
  final JobActivity activity;

  ShareClickListener(JobActivity$$ViewBinder binder, JobActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onShareClick();
  }
}
