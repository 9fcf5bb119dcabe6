/*
 * Supplies the education parts of a two-line career row: the click action, a third title line
 * built from university, college, major and degree, and a date-range subtitle. Each method casts
 * the row payload to an education segment, so this holder must be bound only to such data.
 */
package com.cynefen.adapter.holder.career2;

import android.text.TextUtils;
import android.view.View;

import com.b.a.d_2;
import com.cynefen.mv_.career.tags.CareerEditView;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.utils.DateUtils;

public class EducationViewHolder extends TwoLineCareerHolder {

    public EducationViewHolder(View itemView, boolean isMy, CareerEditView callback) {
        super(itemView, isMy, callback);
    }

    @Override
    void onItemClick(CareerData data) {
        // Hands the whole segment to the callback; the row itself keeps no edit state.
        callback.showEducation((Educations.Segment) data.getData());
    }

    @Override
    String getTitle3(CareerData data) {
        Educations.Segment segment = (Educations.Segment) data.getData();
        String title = null;
        // A non-null university or college counts here even when its name is empty; the builder
        // below then skips that empty name.
        if (segment.getUniversity() != null ||
                segment.getCollege() != null ||
                !TextUtils.isEmpty(segment.getMajor()) ||
                !TextUtils.isEmpty(segment.getDegree())) {

            StringBuilder s = new StringBuilder();

            if (segment.getUniversity() != null && !TextUtils.isEmpty(segment.getUniversity().getName())) {
                s.append(segment.getUniversity().getName()).append(" ");
            }

            if (segment.getCollege() != null && !TextUtils.isEmpty(segment.getCollege().getName())) {
                s.append(segment.getCollege().getName()).append(" ");
            }

            // Major and degree are always appended with a space between them, even when empty. A
            // university "U" with nothing else yields "U  ", and "A" with major "M" and no degree
            // yields "A M ".
            s.append(TextUtils.isEmpty(segment.getMajor()) ? "" : segment.getMajor()).append(" ")
                    .append(TextUtils.isEmpty(segment.getDegree()) ? "" : segment.getDegree());

            title = s.toString();
        } else {
            // No university, no college and blank major and degree give an empty third line rather
            // than null.
            title = "";
        }

        return title;
    }

    @Override
    String getSubtitle(CareerData data) {
        Educations.Segment segment = (Educations.Segment) data.getData();

        // The subtitle is built only when c() on the wrapped start date returns true; otherwise it
        // stays empty, even if an end date exists.
        d_2 optionalStartDate = d_2.b(segment.getStartDate());
        StringBuilder dateBuilder = new StringBuilder("");
        if (optionalStartDate.c()) {
            dateBuilder.append(DateUtils.formatNullable((Long) optionalStartDate
                    .b(), "yyyy-MM"));

            // The end date is checked only after a start date, giving "<start> 至 <end>" or, when
            // its c() check fails, "<start> 至今".
            d_2 optionalEndDate = d_2.b(segment.getEndDate());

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
