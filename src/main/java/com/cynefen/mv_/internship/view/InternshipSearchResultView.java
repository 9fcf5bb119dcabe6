package com.cynefen.mv_.internship.view;

/**
 * Loads the internship list page: the internships (paged), the ad banner, and the search condition.
 */
public interface InternshipSearchResultView {

    void onStart();

    void loadInternships(boolean showLoading);

    void loadNextPage();

    void loadBanner();

    void onBannerClick();

    void onBannerClose();
}
