/*
 * Wraps a single Educations.Segment given at construction and returned unchanged by getSegment;
 * the class has no setter.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.career.Educations;

public class EducationSegmentEvent {

    private Educations.Segment segment;

    public EducationSegmentEvent(Educations.Segment segment) {
        this.segment = segment;
    }

    public Educations.Segment getSegment() {
        return segment;
    }
}
