/*
 * Fills a two-line career row for a work experience segment. The title is the segment's title and
 * subtitle joined by a space, and the subtitle line is a year-month date range. A click opens the
 * segment through CareerView.showExperience.
 */
package com.cynefen.adapter.holder.career;

import android.view.View;

import com.annimon.stream.Optional;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.utils.DateUtils;

public class ExperienceHolder extends TwoLineCareerHolder {

    public ExperienceHolder(View itemView, boolean readOnly, CareerView listener) {
        super(itemView, readOnly, listener);
    }

    @Override
    void onItemClick(CareerData data) {
        listener.showExperience((Experiences.Segment) data.getData());
    }

    @Override
    String getTitleText(CareerData data) {
        Experiences.Segment segment = (Experiences.Segment) data.getData();
        StringBuilder builder = new StringBuilder();
        // Unlike EducationHolder, there is no null check here; StringBuilder writes a null String
        // part as the text null.
        builder.append(segment.getTitle()).append(" ").append(segment.getSubtitle());
        return builder.toString();
    }

    @Override
    String getSubtitleText(CareerData data) {
        Experiences.Segment segment = (Experiences.Segment) data.getData();
        final Optional startDateOptional = Optional.ofNullable(segment.getStartDate());
        final StringBuilder subtitleStringBuilder = new StringBuilder("");
        // The same range rule as education applies. No start date gives an empty subtitle, and a
        // start without an end gives "yyyy-MM 至今". With both dates, the start and end months are
        // joined by " 至 ".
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
