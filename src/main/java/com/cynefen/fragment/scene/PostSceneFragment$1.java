package com.cynefen.fragment.scene;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Callbacks for the discard dialog. onPositive stores the current form in the presenter before clearing the
 * draft, onNegative dismisses and then clears it, and onNeutral only dismisses.
 */
class PostSceneFragment$1 extends MaterialDialog.ButtonCallback {
    final PostSceneFragment fragment;

    PostSceneFragment$1(PostSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        fragment.presenter.setPostInfo(fragment.getPostInfo());
        fragment.presenter.clearDraft();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
        fragment.presenter.clearDraft();
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
