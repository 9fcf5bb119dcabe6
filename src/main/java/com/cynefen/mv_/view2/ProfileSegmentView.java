/*
 * A single-method contract that displays one Profiles.Segment.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.career.Profiles;

public interface ProfileSegmentView {
    void showProfileSegment(Profiles.Segment segment);
}
