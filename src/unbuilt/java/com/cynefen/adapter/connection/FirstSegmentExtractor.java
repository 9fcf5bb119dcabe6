/*
 * Maps an education record to its first segment as returned by getFirstSegmentOp.
 * MutualFriendViewHolder.bind passes it to b on the value from getEducationsOp to reach that
 * segment.
 */
package com.cynefen.adapter.connection;

import com.b.a.a.b_2;
import com.b.a.d_2;
import com.cynefen.mv_.model.dto.career.Educations;

class FirstSegmentExtractor implements b_2<Educations, d_2<Educations.Segment>> {

    final MutualFriendViewHolder holder;

    FirstSegmentExtractor(MutualFriendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public d_2<Educations.Segment> apply(Educations e) {
        return extractFirstSegment(e);
    }

    public d_2<Educations.Segment> extractFirstSegment(Educations e) {
        return e.getFirstSegmentOp();
    }
}
