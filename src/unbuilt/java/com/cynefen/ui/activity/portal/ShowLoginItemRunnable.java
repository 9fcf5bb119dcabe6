/*
 * Makes one item visible: the view at index in the parent's list, posted with a delay of index
 * times 40 ms.
 */
package com.cynefen.ui.activity.portal;

import android.view.View;

class ShowLoginItemRunnable implements Runnable {
  private final ShowLoginItemsRunnable parent;
  private final int index;

  ShowLoginItemRunnable(ShowLoginItemsRunnable parent, int index) {
    this.parent = parent;
    this.index = index;
  }

  @Override public void run() {
    ((View) parent.views.get(index)).setVisibility(View.VISIBLE);
  }
}
