/*
 * Two-line row for an experience entry held in an Experiences.Segment. The title is the segment's
 * title and subtitle joined by a space. The subtitle line is the start month followed by either
 * the end month or an open-ended suffix. A click forwards the segment to showExperience.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;

import com.cynefen.mv_.model.dto.career.Experiences;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.career.CareerEditView;
import com.cynefen.utils.DateUtils;

/**
 * Holder for Experience line item
 */
public class ExperienceHolder extends AbstractTwoLineHolder {

    public ExperienceHolder(View itemView, CareerEditView listener) {
        super(itemView, listener);
    }

    @Override
    void onItemClick(MyCareerData career) {
        listener.showExperience((Experiences.Segment) career.getData());
    }

    @Override
    String createText(MyCareerData career) {
        Experiences.Segment experience = (Experiences.Segment) career.getData();
        StringBuilder builder = new StringBuilder();
        // Both parts are appended without checks, and StringBuilder writes a null part as the text
        // "null".
        builder.append(experience.getTitle()).append(" ").append(experience.getSubtitle());
        return builder.toString();
    }

    @Override
    String createSubtitle(MyCareerData career) {
        Experiences.Segment experience = (Experiences.Segment) career.getData();
        StringBuilder builder = new StringBuilder();
        builder.append(DateUtils.format(experience.getStartDate(), "yyyy-MM"));
        // A null end date is shown as still ongoing (" 至今") rather than as a range.
        if (experience.getEndDate() != null) {
            builder.append(" 至 ").append(DateUtils.format(experience.getEndDate(), "yyyy-MM"));
        } else {
            builder.append(" 至今");
        }
        return builder.toString();
    }
}
