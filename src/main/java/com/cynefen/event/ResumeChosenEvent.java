/*
 * Mutable holder of one Resume, null until setResume stores it and getResume reads it.
 */
package com.cynefen.event;

import com.cynefen.dto.Resume;

public class ResumeChosenEvent {

    private Resume resume;

    public Resume getResume() {
        return resume;
    }

    public void setResume(Resume resume) {
        this.resume = resume;
    }

}
