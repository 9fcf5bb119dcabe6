package com.cynefen.mv_.connection.view;

/**
 * The presenter of the user's own evaluations list (FriendsRequestFactory) as
 * MyEvaluationsFragment drives it.
 */
public interface CareerNavigationPresenterView {

    void loadEvaluations(boolean refresh);

    void reload();

    void loadMore();

    void onCreate();

    void onResume();

    void onDestroy();
}
