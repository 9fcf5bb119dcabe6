package com.cynefen.mv_.connection.view;

/**
 * The nearby-people presenter (NearByPeoplePresenter) as NearbyPeopleFragment drives it.
 */
public interface CareerSummaryView {

    void loadPeople(boolean refresh);

    void refreshPeople();

    void loadMorePeople();

    void onCreate();

    void onResume();

    void onDestroy();
}
