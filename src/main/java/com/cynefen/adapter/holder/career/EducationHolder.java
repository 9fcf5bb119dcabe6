/*
 * Fills a two-line career row for one education segment. The title joins university, college,
 * major and degree, and the subtitle gives a year-month range. A click hands the segment to
 * CareerView.showEducation. Both texts are requested by TwoLineCareerHolder.bindCareerData, and
 * each method casts data.getData() to Educations.Segment.
 */
package com.cynefen.adapter.holder.career;

import android.text.TextUtils;
import android.view.View;

import com.annimon.stream.Optional;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.utils.DateUtils;

public class EducationHolder extends TwoLineCareerHolder {

    public EducationHolder(View itemView, boolean readOnly, CareerView listener) {
        super(itemView, readOnly, listener);
    }

    @Override
    void onItemClick(CareerData data) {
        listener.showEducation((Educations.Segment) data.getData());
    }

    @Override
    String getTitleText(CareerData data) {
        Educations.Segment segment = (Educations.Segment) data.getData();
        // The title is built only when at least one of the four parts is present; otherwise the
        // title is empty. A university that is non-null but has an empty name passes this check
        // and still appends nothing.
        if (segment.getUniversity() != null || segment.getCollege() != null
                || !TextUtils.isEmpty(segment.getMajor())
                || !TextUtils.isEmpty(segment.getDegree())) {
            StringBuilder builder = new StringBuilder();
            if (segment.getUniversity() != null && !TextUtils.isEmpty(segment.getUniversity().getName())) {
                builder.append(segment.getUniversity().getName()).append(" ");
            }
            if (segment.getCollege() != null && !TextUtils.isEmpty(segment.getCollege().getName())) {
                builder.append(segment.getCollege().getName()).append(" ");
            }
            // Major and degree are always appended, with null turned into empty text. So a segment
            // with only university A gives "A" followed by three spaces.
            builder.append(segment.getMajor() == null ? "" : segment.getMajor()).append(" ")
                    .append(segment.getDegree() == null ? "" : segment.getDegree());
            return builder.toString();
        }  else {
            return "";
        }

    }

    @Override
    String getSubtitleText(CareerData data) {
        Educations.Segment segment = (Educations.Segment) data.getData();
        final Optional startDateOptional = Optional.ofNullable(segment.getStartDate());
        final StringBuilder subtitleStringBuilder = new StringBuilder("");
        // Without a start date the subtitle is empty, even if an end date exists. With a start but
        // no end, the range is left open and ends in the " 至今" marker, for example the start month
        // formatted yyyy-MM followed by " 至今".
        if (startDateOptional.isPresent()) {
            subtitleStringBuilder.append(DateUtils.formatOrEmpty((Long) startDateOptional.get(), "yyyy-MM"));
            final Optional endDateOptional = Optional.ofNullable(segment.getEndDate());
            if (endDateOptional.isPresent()) {
                subtitleStringBuilder.append(" 至 ").append(DateUtils.formatOrEmpty((Long) endDateOptional.get(), "yyyy-MM"));
            } else {
                subtitleStringBuilder.append(" 至今");
            }
        }
        return subtitleStringBuilder.toString();
    }
}
