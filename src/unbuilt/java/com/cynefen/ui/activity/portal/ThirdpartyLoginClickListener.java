/*
 * Debounced click handler that PortalActivity$$ViewBinder sets on the view bound to
 * thirdpartyLogin. An accepted tap opens the third-party panel unless it is already visible.
 */
package com.cynefen.ui.activity.portal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ThirdpartyLoginClickListener extends DebouncingOnClickListener {
  private final PortalActivity$$ViewBinder binder;
  private final PortalActivity activity;

  ThirdpartyLoginClickListener(PortalActivity$$ViewBinder binder, PortalActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.thirdpartyLogin();
  }
}
