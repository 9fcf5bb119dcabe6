/*
 * Callback fired when the relation drop menu reports an action: it marks the activity as able to
 * submit, sets the time label back to medium grey and passes the menu's current value to the
 * presenter.
 */
package com.cynefen.ui.activity.connection;

import com.cynefen.R;
import com.cynefen.ui.widget.ActionCallback;

class AddRequestRelationListener implements ActionCallback {
  final AddRequestActivity activity;

  AddRequestRelationListener(AddRequestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAction() {
    activity.canSubmit =  true;
    activity.mTimeLabel.setTextColor(activity.getResources().getColor(R.color.text_medium_grey));
    // String.valueOf turns whatever getItemValue returns into the String form the presenter's
    // selectRelation receives here.
    activity.presenter.selectRelation(String.valueOf(activity.mRelationDropMenu.getItemValue()));
  }
}
