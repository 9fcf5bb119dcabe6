/*
 * Click handler that JobSearchSettingActivity$$ViewBinder sets on the view it stores as cityCIL.
 * Its debouncing base drops rapid repeat taps, and each accepted tap calls chooseCity.
 */
package com.cynefen.ui.activity.job.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CityClickListener extends DebouncingOnClickListener {
  private final JobSearchSettingActivity$$ViewBinder binder;
  private final JobSearchSettingActivity activity;

  CityClickListener(JobSearchSettingActivity$$ViewBinder binder, JobSearchSettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.chooseCity();
  }
}
