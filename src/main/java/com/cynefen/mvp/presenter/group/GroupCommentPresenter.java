package com.cynefen.mvp.presenter.group;

import com.cynefen.mvp.presenter.common.ActivityLifeCirclePresenter;
import com.cynefen.mvp.presenter.common.IntentHandlerPresenter;

/**
 * 群评论列表Presenter接口
 */
public interface GroupCommentPresenter extends ActivityLifeCirclePresenter, IntentHandlerPresenter {
}
