package com.cynefen.event;

import com.cynefen.mv_.model.dto.career.College;
import com.cynefen.mv_.model.dto.career.University;

/**
 * University and college have separate setters, so either can be null regardless of the other.
 */
public class UniversityChosenEvent {

    private University university;
    private College college;

    public University getUniversity() {
        return university;
    }

    public void setUniversity(University university) {
        this.university = university;
    }

    public College getCollege() {
        return college;
    }

    public void setCollege(College college) {
        this.college = college;
    }

}
