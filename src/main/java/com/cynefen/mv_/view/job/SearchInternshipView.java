package com.cynefen.mv_.view.job;

/**
 * The screens the internship list opens, and marking a row as viewed.
 */
public interface SearchInternshipView {

    void openInternship(String internshipId);

    void openSearchSettings();

    void markViewed(String internshipId);

    void openAppliedJobs();

    void openFavoriteJobs();

    void openRecommendJobs();
}
