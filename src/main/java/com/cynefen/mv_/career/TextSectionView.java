/*
 * Editable text section contract: show text or a text error, and toggle the enabled state. The
 * loading methods are re-declared from LoadingView.
 */
package com.cynefen.mv_.career;

import android.text.Editable;

import com.cynefen.mv_.common.view.LoadingView;

public interface TextSectionView extends LoadingView {

    @Override
    void showLoading();

    void showText(Editable text);

    void showTextError();

    void setEnabled(boolean enabled);

    @Override
    void hideLoading();

}
