/*
 * Mutable holder for one Education value, assigned through setEducation rather than a constructor.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.Education;

public class EducationEvent {
    private Education education;

    public void setEducation(Education education) {
        this.education = education;
    }
}
