package com.cynefen.mv_.view.internship;

import com.cynefen.mv_.model.dto.internship.Internship;

/**
 * The internship detail page as its presenter drives it.
 */
public interface InternshipDetailView {

    void showError(String errorMsg);

    void showInternship(Internship internship);

    void showFavorited();

    void showUnfavorited();

    void showApplied();

    void startApplyInternship(String internshipId);
}
