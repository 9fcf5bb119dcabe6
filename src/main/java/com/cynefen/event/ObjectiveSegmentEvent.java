/*
 * Wraps a single Objective.Segment given at construction and returned unchanged by getSegment; the
 * class has no setter.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.career.Objective;

public class ObjectiveSegmentEvent {

    private Objective.Segment segment;

    public ObjectiveSegmentEvent(Objective.Segment segment) {
        this.segment = segment;
    }

    public Objective.Segment getSegment() {
        return segment;
    }
}
