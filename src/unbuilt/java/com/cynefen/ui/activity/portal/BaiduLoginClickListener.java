/*
 * Debounced click handler that PortalActivity$$ViewBinder sets on the view bound to baiduLogin. An
 * accepted tap starts a login with SharePlatform.BAIDU's name.
 */
package com.cynefen.ui.activity.portal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaiduLoginClickListener extends DebouncingOnClickListener {
  private final PortalActivity$$ViewBinder binder;
  private final PortalActivity activity;

  BaiduLoginClickListener(PortalActivity$$ViewBinder binder, PortalActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.baiduLogin();
  }
}
