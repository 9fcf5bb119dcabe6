/*
 * Supplies the honor parts of a two-line career row: a click that opens the segment, the first
 * content entry as the title line, and a single start date as the subtitle.
 */
package com.cynefen.adapter.holder.career2;

import android.view.View;

import com.b.a.d_2;
import com.cynefen.mv_.career.tags.CareerEditView;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Honors;
import com.cynefen.utils.DateUtils;

public class HonorViewHolder extends TwoLineCareerHolder {

    public HonorViewHolder(View itemView, boolean isMy, CareerEditView callback) {
        super(itemView, isMy, callback);
    }

    @Override
    void onItemClick(CareerData data) {
        callback.showHonor((Honors.Segment) data.getData());
    }

    @Override
    String getTitle3(CareerData data) {
        Honors.Segment segment = (Honors.Segment) data.getData();

        // Only the first content entry is shown; null or empty content yields null, not an empty
        // string.
        return (segment.getContent() != null && segment.getContent().size() > 0) ?
                segment.getContent().get(0) : null;
    }

    @Override
    String getSubtitle(CareerData data) {

        d_2 optionalStartdate = d_2.b(((Honors.Segment) data
                .getData()).getStartDate());
        // Shows the start date alone with the "yyyy-MM" pattern, not a range; it is empty when c()
        // returns false.
        return optionalStartdate.c() ? DateUtils.formatNullable((Long) optionalStartdate
                .b(), "yyyy-MM") : "";
    }

}
