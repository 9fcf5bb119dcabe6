package com.cynefen.fragment.job;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Intention-row click handler. The debouncing base drops repeat clicks until the next frame, so
 * only one picker opens.
 */
class SearchSettingFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final SearchSettingFragment$$ViewBinder injector;
  final SearchSettingFragment fragment;

  SearchSettingFragment$$ViewInjector$2(SearchSettingFragment$$ViewBinder injector, SearchSettingFragment fragment)
  {
    this.injector = injector;
    this.fragment = fragment;
  }
  
  @Override
  public void doClick(View view)
  {
    this.fragment.openIntentionPicker();
  }
}
