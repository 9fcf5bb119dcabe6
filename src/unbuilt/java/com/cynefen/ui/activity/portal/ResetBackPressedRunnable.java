/*
 * Posted 2000 ms after a first back press. It clears the static flag, so the next press warns
 * again.
 */
package com.cynefen.ui.activity.portal;

class ResetBackPressedRunnable implements Runnable {
  private final PortalActivity activity;

  ResetBackPressedRunnable(PortalActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    PortalActivity.backPressedOnce = false;
  }
}
