/*
 * Two-line row for an education entry, read from an Educations.Segment. The title joins
 * university, college, major and degree, or falls back to a prompt string when all four are
 * missing. The subtitle shows the start month and either the end month or an open-ended suffix. A
 * click forwards the segment to showEducation.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.text.TextUtils;
import android.view.View;

import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.Educations;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.career.CareerEditView;
import com.cynefen.utils.DateUtils;

/**
 * Holder for education with two line text
 */
public class EducationHolder extends AbstractTwoLineHolder {
    public EducationHolder(View itemView, CareerEditView listener) {
        super(itemView, listener);
    }

    @Override
    void onItemClick(MyCareerData career) {
        listener.showEducation((Educations.Segment) career.getData());
    }

    @Override
    String createText(MyCareerData career) {
        Educations.Segment educationSegment = (Educations.Segment) career.getData();
        String text = null;
        // The prompt is used only when all four parts are missing, with university and college
        // tested for null objects and major and degree for empty text. A university whose name is
        // empty, with nothing else set, therefore skips the prompt and yields an empty title.
        if (educationSegment.getUniversity() == null
                && educationSegment.getCollege() == null
                && TextUtils.isEmpty(educationSegment.getMajor())
                && TextUtils.isEmpty(educationSegment.getDegree())) {
            text = CynefenApplication.getInstance().getText(R.string.text_please_fill).toString();
        } else {
            // University and college are each followed by a space when added, and degree is not:
            // university "A" plus major "B" alone yields "A B " with a trailing space.
            StringBuilder builder = new StringBuilder();
            if (educationSegment.getUniversity() != null && !TextUtils.isEmpty(educationSegment.getUniversity().getName())) {
                builder.append(educationSegment.getUniversity().getName()).append(" ");
            }
            if (educationSegment.getCollege() != null && !TextUtils.isEmpty(educationSegment.getCollege().getName())) {
                builder.append(educationSegment.getCollege().getName()).append(" ");
            }
            // Major and degree are added only when present and non-empty. Major is followed by one space.
            if (!TextUtils.isEmpty(educationSegment.getMajor())) {
                builder.append(educationSegment.getMajor()).append(" ");
            }
            if (!TextUtils.isEmpty(educationSegment.getDegree())) {
                builder.append(educationSegment.getDegree());
            }
            text = builder.toString();
        }

        return text;
    }

    @Override
    String createSubtitle(MyCareerData career) {
        Educations.Segment educationSegment = (Educations.Segment) career.getData();
        StringBuilder builder = new StringBuilder();
        // Start month in year-month form, then " 至 " and the end month when an end date exists; a
        // null end date appends " 至今" instead.
        builder.append(DateUtils.format(educationSegment.getStartDate(), "yyyy-MM"));
        if (educationSegment.getEndDate() != null) {
            builder.append(" 至 ").append(DateUtils.format(educationSegment.getEndDate(), "yyyy-MM"));
        } else {
            builder.append(" 至今");
        }
        return builder.toString();
    }
}
