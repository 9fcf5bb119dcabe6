package com.cynefen.event;

import com.cynefen.dto.Profile;

/**
 * Profile.University and college have separate setters, so either can be null regardless of the other.
 */
public class UniversityChosenEvent {

    private Profile.University university;
    private Profile.College college;

    public Profile.University getUniversity() {
        return university;
    }

    public void setUniversity(Profile.University university) {
        this.university = university;
    }

    public Profile.College getCollege() {
        return college;
    }

    public void setCollege(Profile.College college) {
        this.college = college;
    }

}
