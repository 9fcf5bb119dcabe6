/*
 * Click listener that runs the given Runnable on every click, whichever view was clicked.
 */
package com.cynefen.utils.databinding;

import android.view.View;

final class RunnableClickListener implements View.OnClickListener {

    final Runnable action;

    RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
