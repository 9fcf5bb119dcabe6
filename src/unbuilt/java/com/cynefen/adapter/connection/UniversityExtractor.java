/*
 * Maps an education segment to its university as returned by getUniversityOp.
 * MutualFriendViewHolder.bind passes it to b on the first segment and checks c before reading the
 * university name.
 */
package com.cynefen.adapter.connection;

import com.b.a.a.b_2;
import com.b.a.d_2;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.University;

class UniversityExtractor implements b_2<Educations.Segment, d_2<University>> {

    final MutualFriendViewHolder holder;

    UniversityExtractor(MutualFriendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public d_2<University> apply(Educations.Segment e) {
        return extractUniversity(e);
    }

    public d_2<University> extractUniversity(Educations.Segment e) {
        return e.getUniversityOp();
    }
}
