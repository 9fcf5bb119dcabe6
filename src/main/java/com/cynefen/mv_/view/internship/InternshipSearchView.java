package com.cynefen.mv_.view.internship;

import com.cynefen.mv_.model.dto.job.SearchCondition;

/**
 * The internship search settings page, as its presenter drives it.
 */
public interface InternshipSearchView {

    void setNotificationChecked(boolean checked);

    void finishWithCondition(SearchCondition searchCondition);

    void showError(String errorMsg);
}
