package com.cynefen.fragment.job;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * City-row click handler. The debouncing base drops repeat clicks until the next frame, so a
 * double tap opens one picker.
 */
class SearchSettingFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final SearchSettingFragment$$ViewBinder injector;
  final SearchSettingFragment fragment;

  SearchSettingFragment$$ViewInjector$1(SearchSettingFragment$$ViewBinder injector, SearchSettingFragment fragment)
  {
    this.injector = injector;
    this.fragment = fragment;
  }
  
  @Override
  public void doClick(View view)
  {
    this.fragment.openCityPicker();
  }
}
