/*
 * Forwards a tap on its bound view to CreateEvaluationsActivity.postContent.
 */
package com.cynefen.ui.activity.connection;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateEvaluationsClickListener extends DebouncingOnClickListener {
  final CreateEvaluationsActivity$$ViewBinder binder;

  final CreateEvaluationsActivity activity;

  CreateEvaluationsClickListener(CreateEvaluationsActivity$$ViewBinder binder,
      CreateEvaluationsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Reached only through the base class's onClick, which ignores further taps until its debounce
    // resets, so a quick double tap yields a single postContent call.
    activity.postContent();
  }
}
