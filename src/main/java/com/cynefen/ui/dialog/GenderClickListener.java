/*
 * Maps a gender list click to a label and forwards both the index and the label to the owner's
 * listener.
 */
package com.cynefen.ui.dialog;

import android.content.DialogInterface;

class GenderClickListener implements DialogInterface.OnClickListener {
    final GenderPickerBuilder owner;

    GenderClickListener(GenderPickerBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String genderText = null;
        // Only index 0 and 1 get fixed labels; any other index passes null text. The owner's
        // listener must be set before a click, as it is called without a null check.
        if (which == 0) {
            genderText = "男";
        } else if (which == 1) {
            genderText = "女";
        }
        this.owner.listener.onGenderSelected(which, genderText);
    }
}
