/*
 * Mutable holder of one Education object; getEducation returns null until setEducation stores a
 * value.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.Education;

public class EducationChosenEvent {

    private Education education;

    public Education getEducation() {
        return education;
    }

    public void setEducation(Education education) {
        this.education = education;
    }

}
