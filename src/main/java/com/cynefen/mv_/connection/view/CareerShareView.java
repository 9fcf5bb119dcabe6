package com.cynefen.mv_.connection.view;

/**
 * A friend's evaluations list (FriendsEvaluationsAdapter) as EvaluationsFragment drives it.
 */
public interface CareerShareView {

    void loadEvaluations(boolean refresh);

    void reloadEvaluations();

    void loadMore();

    void registerEventBus();

    void unregisterEventBus();

    void clearState();
}
