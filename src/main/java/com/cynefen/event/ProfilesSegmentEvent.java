/*
 * Wraps a single Profiles.Segment given at construction and returned unchanged by getSegment; the
 * class has no setter.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.career.Profiles;

public class ProfilesSegmentEvent {

    private Profiles.Segment segment;

    public ProfilesSegmentEvent(Profiles.Segment segment) {
        this.segment = segment;
    }

    public Profiles.Segment getSegment() {
        return segment;
    }
}
