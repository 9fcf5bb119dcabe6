/*
 * Text-change callback that forwards typed text to the presenter's friend search, but only while
 * the evaluations widget says it is searching.
 */
package com.cynefen.ui.activity.connection;

import com.cynefen.ui.widget.OnTextChangeListener;

class CreateEvaluationsTextListener implements OnTextChangeListener {
  final CreateEvaluationsActivity activity;

  CreateEvaluationsTextListener(CreateEvaluationsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(String text) {
    // Outside search mode the text is dropped, so ordinary typing starts no search.
    if (activity.mEvaluations.isSearching()) {
      activity.presenter.searchFriends(text);
    }
  }
}
