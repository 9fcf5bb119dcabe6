/*
 * Click handler that JobSearchSettingActivity$$ViewBinder sets on the view bound to submit. Once
 * the debouncing base lets a tap through, it calls submit, which saves and finishes.
 */
package com.cynefen.ui.activity.job.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitClickListener extends DebouncingOnClickListener {
  private final JobSearchSettingActivity$$ViewBinder binder;
  private final JobSearchSettingActivity activity;

  SubmitClickListener(JobSearchSettingActivity$$ViewBinder binder, JobSearchSettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.submit();
  }
}
