/*
 * Click listener that PortalActivity$$ViewInjector sets on the thirdpartyLogin view; each click
 * calls onThirdpartyLogin, which reveals the third-party login panel with its staggered items.
 */
package com.cynefen.activity.portal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ThirdpartyLoginClickListener extends DebouncingOnClickListener {
  final PortalActivity$$ViewInjector injector;
  final PortalActivity target;

  ThirdpartyLoginClickListener(PortalActivity$$ViewInjector injector,
      PortalActivity target) {
    this.injector = injector;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.onThirdpartyLogin();
  }
}
