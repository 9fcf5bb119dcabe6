/*
 * Sends each click on its view to reload() on the held fragment's profile presenter; it keeps no
 * other state.
 */
package com.cynefen.ui.fragment.job.apply;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final MyFragment fragment;

    ReloadClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.profilePresenter.reload();
    }
}
