/*
 * Loads people near a fixed latitude and longitude and keeps them in one list that the view
 * receives once, in the constructor. loadPeople replaces the list's contents. loadMorePeople pages
 * from the last person as an anchor and appends only entries not already held. Both requests run
 * on io, deliver on the main thread and are bound to the fragment's DESTROY_VIEW event. Around
 * each request they drive the empty-state view: setState before it, visibility after a result, and
 * on error a dialog whose click reruns the same load.
 */
package com.cynefen.mv_.chat.presenter;

import android.view.View;

import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.connection.NearbyPeopleApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitNearByPeopleApi;
import com.cynefen.mv_.model.dto.connection.People;
import com.cynefen.mv_.model.dto.connection.PeopleApiVO;
import com.cynefen.mv_.connection.view.CareerSummaryView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.connection.ui.PeopleView;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class NearByPeoplePresenter implements CareerSummaryView {

    private com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider;

    private PeopleView view;

    private PromptView emptyStateView;

    private NearbyPeopleApi nearByApi;

    /**
     * Mutated in place and never reassigned, because the view keeps the reference it got from
     * showPeople. The view only learns of changes through refresh or updateProgress.
     */
    private List<People> people;

    private double latitude;

    private double longitude;

    public NearByPeoplePresenter(PeopleView view, PromptView emptyStateView,
                                 com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider,
                                 double latitude, double longitude) {
        this.view = view;
        this.emptyStateView = emptyStateView;
        this.lifecycleProvider = lifecycleProvider;
        this.people = new ArrayList<People>();
        this.nearByApi = new RetrofitNearByPeopleApi();
        this.latitude = latitude;
        this.longitude = longitude;
        // The list is still empty here. Handing it over now lets later clear and addAll calls show
        // up without passing it again.
        this.view.showPeople(people);
    }


    @Override
    public void loadPeople(final boolean refresh) {
        emptyStateView.setState(refresh, false);
        nearByApi.getNearbyPeople(latitude, longitude)
                .subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .map(new rx.functions.Func1<PeopleApiVO, List<People>>() {
                    @Override
                    public List<People> call(PeopleApiVO peopleApiVO) {
                        return peopleApiVO.getPeople();
                    }
                })
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                .subscribe(new rx.functions.Action1<List<People>>() {
                    @Override
                    public void call(List<People> people) {
                        replacePeople(people);
                    }

                    // A null result clears the list, and the view is notified of it too. Empty-state
                    // visibility is still updated.
                    private void replacePeople(List<People> people) {
                        NearByPeoplePresenter.this.people.clear();
                        if (people != null) {
                            NearByPeoplePresenter.this.people.addAll(people);
                        }
                        view.refresh();
                        emptyStateView.setVisible(NearByPeoplePresenter.this.people.isEmpty());
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        reportLoadError(throwable);
                    }

                    private void reportLoadError(Throwable throwable) {
                        emptyStateView.showDialog(ErrorMessages.toErrorMessage(throwable), people.isEmpty(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The retry reuses the refresh flag of the failed call.
                                // refreshPeople always passes false.
                                loadPeople(refresh);
                            }
                        });
                    }
                });
    }

    @Override
    public void refreshPeople() {
        loadPeople(false);
    }

    @Override
    public void loadMorePeople() {
        // The anchor is the last person held. With an empty list no request is sent and no state
        // changes, so paging does nothing until a first load returns people.
        People nextAnchor = null;
        if (!people.isEmpty()) {
            nextAnchor = people.get((people.size() - 1));
        }
        if (nextAnchor != null) {
            emptyStateView.setState(false, true);
            nearByApi.getNearbyPeople(nextAnchor, latitude, longitude)
                    .subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer())
                    .map(new rx.functions.Func1<PeopleApiVO, List<People>>() {
                        @Override
                        public List<People> call(PeopleApiVO peopleApiVO) {
                            return peopleApiVO.getPeople();
                        }
                    })
                    .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                    .subscribe(new rx.functions.Action1<List<People>>() {
                        @Override
                        public void call(List<People> list) {
                            appendPeople(list);
                        }

                        private void appendPeople(List<People> list) {
                            int oldDataSize = people.size();
                            // Drops entries equal, by People.equals, to ones already held, so
                            // overlapping pages add no duplicates. It mutates the received list.
                            // Example: with 20 held and 10 returned, 3 of them known, 7 are
                            // appended and updateProgress(20, 7) is called.
                            list.removeAll(people);
                            people.addAll(list);
                            view.updateProgress(oldDataSize, (people.size() - oldDataSize));
                            emptyStateView.setVisible(people.isEmpty());
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            reportMoreError(throwable);
                        }

                        private void reportMoreError(Throwable throwable) {
                            emptyStateView.showDialog(ErrorMessages.toErrorMessage(throwable), people.isEmpty(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The retry recomputes the anchor from the current list, which
                                    // has not changed after a failed page.
                                    loadMorePeople();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * The lifecycle hooks do nothing. The subscriptions above are ended by their DESTROY_VIEW
     * binding.
     */
    @Override
    public void onCreate() {
        // Not used
    }

    @Override
    public void onResume() {
        // Not used
    }

    @Override
    public void onDestroy() {
        // Not used
    }
}
