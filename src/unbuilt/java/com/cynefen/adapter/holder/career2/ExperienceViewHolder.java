/*
 * Supplies the experience parts of a two-line career row: a click that opens the segment through
 * the callback, a title joining the segment's title and subtitle, and a start-to-end date
 * subtitle. Every method casts the row payload to an experience segment.
 */
package com.cynefen.adapter.holder.career2;

import android.view.View;

import com.b.a.d_2;
import com.cynefen.mv_.career.tags.CareerEditView;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.utils.DateUtils;

public class ExperienceViewHolder extends TwoLineCareerHolder {

    public ExperienceViewHolder(View itemView, boolean isMy, CareerEditView callback) {
        super(itemView, isMy, callback);
    }

    @Override
    void onItemClick(CareerData data) {
        callback.showExperience((Experiences.Segment) data.getData());
    }

    @Override
    String getTitle3(CareerData data) {
        Experiences.Segment segment = (Experiences.Segment) data.getData();

        StringBuilder titleBuilder = new StringBuilder();
        // No null checks: StringBuilder writes a null part as "null", so title "T" with a null
        // subtitle gives "T null".
        titleBuilder.append(segment.getTitle())
                    .append(" ")
                    .append(segment.getSubtitle());

        return titleBuilder.toString();

    }

    @Override
    String getSubtitle(CareerData data) {
        Experiences.Segment segment = (Experiences.Segment) data.getData();

        // Empty unless c() on the wrapped start date returns true; both dates use the "yyyy-MM"
        // pattern.
        d_2 optionalStartDate = d_2.b(segment.getStartDate());
        StringBuilder dateBuilder = new StringBuilder("");
        if (optionalStartDate.c()) {
            dateBuilder.append(DateUtils.formatNullable((Long) optionalStartDate
                    .b(), "yyyy-MM"));

            d_2 optionalEndDate = d_2.b(segment.getEndDate());

            // When the end date's c() check fails, the range is closed with " 至今" instead of an
            // end date.
            if (optionalEndDate.c()) {
                dateBuilder.append(" 至 ")
                        .append(DateUtils.formatNullable((Long) optionalEndDate
                                .b(), "yyyy-MM"));
            } else {
                dateBuilder.append(" 至今");
            }

        }
        return dateBuilder.toString();
    }

}
