/*
 * Runs 200 ms after the panel appears and schedules one ShowLoginItemRunnable per view, item i
 * after i times 40 ms, so items appear in list order.
 */
package com.cynefen.ui.activity.portal;

import java.util.List;

class ShowLoginItemsRunnable implements Runnable {
  private final PortalActivity activity;
  final List views;

  ShowLoginItemsRunnable(PortalActivity activity, List views) {
    this.activity = activity;
    this.views = views;
  }

  @Override public void run() {
    for (int i = 0; i < views.size(); i++) {
      activity.thirdpartyLoginView.getHandler().postDelayed(new ShowLoginItemRunnable(this, i), i * 40);
    }
  }
}
