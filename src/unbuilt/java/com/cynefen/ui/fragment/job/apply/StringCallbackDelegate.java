/*
 * Passes the string chosen through the privacy choice callback straight to the fragment's info
 * presenter, unchanged.
 */
package com.cynefen.ui.fragment.job.apply;

import com.cynefen.ui.dialog.PrivacyChoiceCallback;

class StringCallbackDelegate implements PrivacyChoiceCallback {

    final MyFragment fragment;

    StringCallbackDelegate(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoice(String value) {
        fragment.infoPresenter.onChoice(value);
    }
}
