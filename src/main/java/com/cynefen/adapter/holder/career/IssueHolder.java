/*
 * Fills a single-line career row for an issue segment, titled from its type and subcategory. A
 * click opens the segment through CareerView.showIssue.
 */
package com.cynefen.adapter.holder.career;

import android.view.View;

import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Issues;

public class IssueHolder extends SingleLineCareerHolder {

    public IssueHolder(View itemView, boolean readOnly, CareerView listener) {
        super(itemView, readOnly, listener);
    }

    @Override
    void onItemClick(CareerData data) {

        listener.showIssue((Issues.Segment) data.getData());
    }

    @Override
    String getTitleText(CareerData data) {
        Issues.Segment segment = (Issues.Segment) data.getData();
        final StringBuilder builder = new StringBuilder();
        // When the issue type and its subcategory are both set, the title is
        // "typeText|subcategoryText". Otherwise the first content line is used, or null when there
        // is no content, which the TextView shows as empty.
        if (segment.getIssueType() != null && segment.getIssueType().getSubCategory() != null) {
            builder.append(segment.getIssueType().getText()).append("|").append(segment.getIssueType().getSubCategory().getText());
            return builder.toString();
        } else {
            return segment.getContent() != null && segment.getContent().size() > 0 ? segment.getContent().get(0) : null;
        }
    }
}
