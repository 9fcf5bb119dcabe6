/*
 * Click handler that shows the activity's popupWindow, the same window a row tap in
 * MaybeKnowItemClickListener dismisses.
 */
package com.cynefen.ui.activity.connection;

import android.view.View;

class MaybeKnowMenuClickListener implements View.OnClickListener {

    final MaybeKnowActivity activity;

    MaybeKnowMenuClickListener(MaybeKnowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.show();
    }
}
