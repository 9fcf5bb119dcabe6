/*
 * Forwards a view click, after the debouncing base class filters repeats, to the activity's
 * changeIntent method.
 */
package com.cynefen.ui.activity.connection.tag;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeIntentClickListener extends DebouncingOnClickListener {
  final MyTagsActivity$$ViewBinder binder;
  final MyTagsActivity activity;

  ChangeIntentClickListener(MyTagsActivity$$ViewBinder binder, MyTagsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * Runs only for clicks the base class lets through, not for repeats it filters.
   */
  @Override public void doClick(View view) {
    activity.changeIntent();
  }
}
