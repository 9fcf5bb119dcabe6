/*
 * Implemented by EducationEditPresenter. Start and stop bracket EventBus registration, saving
 * validates and uploads, done deletes, and the show setters update the segment.
 */
package com.cynefen.mv_.career;

import android.text.Editable;

public interface EducationEditView {
    
    Long getEndDate();


    void showStart();

    void showStop();

    void showSaving();

    void showDone();


    void showStartDate(Long startDate);

    void showEndDate(Long endDate);

    void showMajor(Editable major);

    void showDegree(String degree);

    Long getStartDate();

}
