/*
 * Plain, undebounced handler that PortalActivity sets on thirdpartyLoginView. Any tap on that view
 * hides it again.
 */
package com.cynefen.ui.activity.portal;

import android.view.View;

class HideLoginViewListener implements View.OnClickListener {
  private final PortalActivity activity;

  HideLoginViewListener(PortalActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.hideThirdpartyLogin();
  }
}
