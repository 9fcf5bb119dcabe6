/*
 * Runnable that, when run, asks ScreenUtils to show the keyboard for the layout's autoFocusView
 * field.
 */
package com.cynefen.ui.view.career;

import com.cynefen.utils.ScreenUtils;

class FocusViewTask implements Runnable {

    final CareerInfoMultiLineLayout layout;

    FocusViewTask(CareerInfoMultiLineLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        ScreenUtils.showKeyboard(layout.autoFocusView);
    }
}
