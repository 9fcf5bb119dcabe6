/*
 * Runs after each click on the internship-time dropdown and sets the time label to medium grey,
 * replacing the light grey that onCreate uses to mark an unset time.
 */
package com.cynefen.ui.activity.internship;

import com.cynefen.R;
import com.cynefen.ui.widget.DropdownMenu;

class DropdownCollapseListener implements DropdownMenu.OnAfterClickListener {

    final InternshipSearchSettingActivity activity;

    DropdownCollapseListener(InternshipSearchSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfterClick() {
        activity.mTvTimeLabel.setTextColor(activity.getResources().getColor(R.color.text_medium_grey));
    }

}
