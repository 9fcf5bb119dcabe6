package com.cynefen.mv_.internship.view;

/**
 * What the rows of the internship list report: the header's three shortcuts, the search condition
 * and an internship row.
 */
public interface InternshipSearchView {

    void onAppliedContainerClick();

    void onFavoriteContainerClick();

    void onRecommendContainerClick();

    void onSearchConditionClick();

    void onInternshipClick(String internshipId);
}
