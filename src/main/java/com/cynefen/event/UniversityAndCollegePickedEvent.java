/*
 * Carries a picked university with an optional college; the event cannot be changed after
 * construction, and toString prints both parts.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.career.College;
import com.cynefen.mv_.model.dto.career.University;

public class UniversityAndCollegePickedEvent {
    private University university;
    private College college;

    public UniversityAndCollegePickedEvent(University university, College college) {
        this.university = university;
        this.college = college;
    }

    /**
     * Leaves college null, so getCollege returns null and toString prints "college=null" for
     * events built this way.
     */
    public UniversityAndCollegePickedEvent(University university) {
        this.university = university;
    }

    public University getUniversity() {
        return university;
    }

    public College getCollege() {
        return college;
    }

    @Override
    public String toString() {
        return "UniversityAndCollegePickedEvent{" +
                "university=" + university +
                ", college=" + college +
                '}';
    }
}
