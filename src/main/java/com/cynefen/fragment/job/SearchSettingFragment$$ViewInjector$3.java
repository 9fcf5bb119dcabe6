package com.cynefen.fragment.job;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Submit click handler. Debouncing keeps a quick double tap from saving and posting the page
 * change twice.
 */
class SearchSettingFragment$$ViewInjector$3 extends DebouncingOnClickListener {
  final SearchSettingFragment$$ViewBinder injector;
  final SearchSettingFragment fragment;

  SearchSettingFragment$$ViewInjector$3(SearchSettingFragment$$ViewBinder injector, SearchSettingFragment fragment)
  {
    this.injector = injector;
    this.fragment = fragment;
  }
  
  @Override
  public void doClick(View view)
  {
    this.fragment.submit();
  }
}
