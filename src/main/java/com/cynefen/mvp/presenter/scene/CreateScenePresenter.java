/*
 * Contract for the scene-creation flow: it parses the launching Intent, exposes the resulting post
 * data, and relays messages, errors and back navigation.
 */
package com.cynefen.mvp.presenter.scene;

import android.content.Intent;

import com.cynefen.dto.draft.ScenePostInfo;

/**
 * 创建侃大山时调用的Presenter
 */
public interface CreateScenePresenter {
    // 展示消息
    void showMessage(String msg);

    // 显示错误
    void showError();

    // 发送返回事件
    void onBack();

    void showDialog();

    // 解析Intent
    void handleIntent(Intent intent);

    ScenePostInfo getPostInfo();
}
