/*
 * Click listener that PortalActivity$$ViewInjector sets on the tencentWeiboLogin view; each click
 * calls loginWithTencentWeibo, which passes the TENCENT_WEIBO app key to the presenter.
 */
package com.cynefen.activity.portal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TencentWeiboLoginClickListener extends DebouncingOnClickListener {
  final PortalActivity$$ViewInjector injector;
  final PortalActivity target;

  TencentWeiboLoginClickListener(PortalActivity$$ViewInjector injector,
      PortalActivity target) {
    this.injector = injector;
    this.target = target;
  }

  @Override public void doClick(View view) {
    target.loginWithTencentWeibo();
  }
}
