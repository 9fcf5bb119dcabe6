/*
 * Opens the settings screen on click by starting an explicit intent for SettingsActivity from the
 * activity that hosts the fragment.
 */
package com.cynefen.ui.fragment.job.apply;

import android.content.Intent;
import android.view.View;

import com.cynefen.ui.activity.setting.SettingsActivity;

class OpenSettingsClickListener implements View.OnClickListener {

    final MyFragment fragment;

    OpenSettingsClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), SettingsActivity.class);
        fragment.startActivity(intent);
    }
}
