/*
 * Turns a tap on the bound view into one call to AddRequestActivity.createFriend, with
 * ButterKnife's debouncing base class dropping repeat taps that arrive in quick succession.
 */
package com.cynefen.ui.activity.connection;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddRequestCreateClickListener extends DebouncingOnClickListener {
  final AddRequestActivity$$ViewBinder binder;

  final AddRequestActivity activity;

  AddRequestCreateClickListener(AddRequestActivity$$ViewBinder binder,
      AddRequestActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.createFriend();
  }
}
