/*
 * Single-line row for an issue entry held in an Issues.Segment. The label comes from the issue
 * type and its subcategory when both are present, and otherwise from the first content string. A
 * click forwards the segment to showIssue.
 */
package com.cynefen.adapter.holder.career.mycareer;

import android.view.View;

import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.mv_.model.dto.career.MyCareerData;
import com.cynefen.mv_.career.CareerEditView;

/**
 * Holder for Issue line item
 */
public class IssueHolder extends AbstractSingleLineHolder {
    public IssueHolder(View itemView, CareerEditView listener) {
        super(itemView, listener);
    }

    @Override
    void onItemClick(MyCareerData career) {
        listener.showIssue((Issues.Segment) career.getData());
    }

    @Override
    String createText(MyCareerData career) {
        Issues.Segment issue = (Issues.Segment) career.getData();
        StringBuilder builder = new StringBuilder();
        // With type "A" and subcategory "B" the label is "A|B". When the type or its subcategory
        // is null, the first content entry is used, or null when the content list is null or
        // empty.
        if (issue.getIssueType() != null && issue.getIssueType().getSubCategory() != null) {
            builder.append(issue.getIssueType().getText()).append("|").append(issue.getIssueType().getSubCategory().getText());
            return builder.toString();
        } else {
            return issue.getContent() != null && issue.getContent().size() > 0 ? issue.getContent().get(0) : null;
        }
    }
}
