/*
 * Row click handler shared through the view holder: setPosition records which row it serves, and
 * onClick selects that relation on the presenter and closes the popup.
 */
package com.cynefen.ui.activity.connection;

import android.view.View;

class MaybeKnowItemClickListener implements View.OnClickListener {

    final MaybeKnowAdapter adapter;
    int mPosition;

    MaybeKnowItemClickListener(MaybeKnowAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        // mPosition is the last value set by getView, defaulting to 0 before any call.
        adapter.activity.presenter.selectRelation(adapter.getRelation(mPosition));
        adapter.activity.popupWindow.dismiss();
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
