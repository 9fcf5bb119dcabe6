/*
 * Runnable that, when run, asks ScreenUtils to show the soft keyboard for the layout's edit text.
 */
package com.cynefen.ui.view.career;

import com.cynefen.utils.ScreenUtils;

class ShowKeyboardTask implements Runnable {

    final CareerInfoMultiLineLayout layout;

    ShowKeyboardTask(CareerInfoMultiLineLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        ScreenUtils.showKeyboard(layout.getEditText());
    }
}
