package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.career.Educations;

/**
 * The education editor as its presenter (mv_/career/presenter/EducationEditPresenter) sees it:
 * the fields it reads, the segment and dates it shows, and the result it finishes with.
 */
public interface EducationView {

    void setStartTime(Long startTime);

    void setEndTime(Long endTime);

    void setSchool(String college);

    void finishWithResult(Educations.Segment segment, int resultCode);

    void showMessage(String message);

    void showSegment(Educations.Segment segment);

    void hideDeleteButton();

    String getGpaAverage();

    String getGpaMax();

    String getCourses();

    String getMajor();

    String getTutor();

    String getDegree();

    void disableSubmit();

    void enableSubmit();

    void setLoading(boolean loading);
}
