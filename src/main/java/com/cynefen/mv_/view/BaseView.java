package com.cynefen.mv_.view;

/**
 * What a screen shows for its presenter: tips, a title, the loading state, messages and urls.
 */
public interface BaseView {

    void showTip(String msg);

    void setTitleRes(int titleResId);

    void setLoading(boolean needsShown);

    void showMessageRes(int messageResId);

    void openUrl(String url);
}
