package com.cynefen.fragment.scene;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Callbacks for the discard dialog. a stores the current form in the presenter before clearing the
 * draft, b dismisses and then clears it, and c only dismisses.
 */
class PostSceneFragment$1 extends MaterialDialog.ButtonCallback {
    final PostSceneFragment fragment;

    PostSceneFragment$1(PostSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(MaterialDialog dialog) {
        fragment.presenter.setPostInfo(fragment.getPostInfo());
        fragment.presenter.clearDraft();
    }

    @Override
    public void b(MaterialDialog dialog) {
        dialog.dismiss();
        fragment.presenter.clearDraft();
    }

    @Override
    public void c(MaterialDialog dialog) {
        dialog.dismiss();
    }
}
