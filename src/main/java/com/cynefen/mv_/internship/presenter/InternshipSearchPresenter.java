package com.cynefen.mv_.internship.presenter;

import com.cynefen.mv_.internship.view.InternshipSearchView;
import com.cynefen.mv_.view.job.SearchInternshipView;

/**
 * Turns the clicks on the internship list's rows into the screens they open.
 */
public class InternshipSearchPresenter implements InternshipSearchView {

    private final SearchInternshipView view;

    public InternshipSearchPresenter(SearchInternshipView view) {
        this.view = view;
    }

    @Override
    public void onAppliedContainerClick() {
        view.openAppliedJobs();
    }

    @Override
    public void onFavoriteContainerClick() {
        view.openFavoriteJobs();
    }

    @Override
    public void onRecommendContainerClick() {
        view.openRecommendJobs();
    }

    @Override
    public void onSearchConditionClick() {
        view.openSearchSettings();
    }

    @Override
    public void onInternshipClick(String internshipId) {
        view.markViewed(internshipId);
        view.openInternship(internshipId);
    }
}
