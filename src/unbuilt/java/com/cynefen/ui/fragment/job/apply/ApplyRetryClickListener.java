/*
 * Sends each click on the view it is attached to into retry() on the held fragment's profile
 * presenter.
 */
package com.cynefen.ui.fragment.job.apply;

import android.view.View;

class ApplyRetryClickListener implements View.OnClickListener {

    final MyFragment fragment;

    ApplyRetryClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.profilePresenter.retry();
    }
}
