package com.cynefen.mvp.presenter.scene;

import com.alibaba.fastjson.JSON;
import com.cynefen.R;
import com.cynefen.api.OkBaseApi;
import com.cynefen.mv_.model.dto.api.BaseValue;

import de.greenrobot.event.EventBus;

/**
 * Shared createScene callback. An error body with resultCode 200 is handled like success: posted
 * flag, toast, progress hidden, "newScenePosted" event, clearDraft.
 */
class PostScenePresenterImpl$1 implements OkBaseApi.Callback {
    final PostScenePresenterImpl presenter;

    PostScenePresenterImpl$1(PostScenePresenterImpl impl) {
        presenter = impl;
    }

    @Override
    public void onStart() {
        // Reset at every request start, so a failed retry after a success is not counted as
        // posted.
        presenter.posted = false;
    }

    @Override
    public void onSuccess() {
        presenter.posted = true;
        presenter.view.showToast(R.string.text_scene_posted);
        presenter.view.showProgress(false);
        EventBus.getDefault().post("newScenePosted");
        presenter.clearDraft();
    }

    @Override
    public void onError(String errorResponse) {
        // A null error body only hides progress and shows no message.
        if (errorResponse == null)
            presenter.view.showProgress(false);
        else
        {
            BaseValue baseValue = null;
            try
            {
                baseValue = JSON.parseObject(errorResponse, BaseValue.class);
            } catch (RuntimeException e)
            {
            }
            if (baseValue == null)
                presenter.view.showProgress(false);
            else if (baseValue.resultCode != 200)
            {
                presenter.view.showError(baseValue.failureCause);
                presenter.view.showProgress(false);
            } else
            {
                presenter.posted = true;
                presenter.view.showToast(R.string.text_post_succeeded);
                presenter.view.showProgress(false);
                EventBus.getDefault().post("newScenePosted");
                presenter.clearDraft();
            }
        }
    }
}
