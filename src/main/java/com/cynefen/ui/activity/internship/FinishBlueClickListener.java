package com.cynefen.ui.activity.internship;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the day pay of the search condition in step with the day pay field; an empty field clears it.
 */
class FinishBlueClickListener implements TextWatcher {

    final InternshipSearchSettingActivity activity;

    FinishBlueClickListener(InternshipSearchSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.searchCondition == null) {
            return;
        }
        activity.searchCondition.setDayPay(TextUtils.isEmpty(s) ? null : Integer.valueOf(s.toString()));
    }
}
