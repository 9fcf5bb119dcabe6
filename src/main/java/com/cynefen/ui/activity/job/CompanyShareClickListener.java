/*
 * Hooked to the toolbar share button; it calls share, which does nothing until the company has
 * loaded.
 */
package com.cynefen.ui.activity.job;

import android.view.View;

class CompanyShareClickListener implements View.OnClickListener {

    final CompanyDetailActivity activity;

    CompanyShareClickListener(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.share();
    }

}
