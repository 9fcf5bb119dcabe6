/*
 * Turns a click into a call to the activity's onApplyClick, with ButterKnife's debouncing base
 * class dropping taps that arrive before the previous click has been handled.
 */
package com.cynefen.ui.activity.job;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ApplyClickListener extends DebouncingOnClickListener {
  final JobActivity$$ViewBinder binder;
  final JobActivity activity;

  ApplyClickListener(JobActivity$$ViewBinder binder, JobActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onApplyClick();
  }
}
