package com.cynefen.fragment.scene;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

/**
 * The snackbar's action asks the presenter for a preview.
 */
class PostSceneFragment$2 implements ActionClickListener {
    final PostSceneFragment fragment;

    PostSceneFragment$2(PostSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClicked(Snackbar snackbar) {
        fragment.presenter.showPreview();
    }
}
