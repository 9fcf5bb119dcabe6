/*
 * Renders an issue entry as a career row with a single title, whose click opens the issue through
 * the callback.
 */
package com.cynefen.adapter.holder.career2;

import android.view.View;

import com.cynefen.mv_.career.tags.CareerEditView;
import com.cynefen.mv_.model.dto.career.CareerData;
import com.cynefen.mv_.model.dto.career.Issues;

public class IssueViewHolder extends CareerItemHolder{

    public IssueViewHolder(View itemView, boolean isMy, CareerEditView callback) {
        super(itemView, isMy, callback);
    }

    @Override
    void onItemClick(CareerData data) {
        callback.showIssue((Issues.Segment) data.getData());
    }

    @Override
    String getTitle(CareerData data) {
        Issues.Segment segment = (Issues.Segment) data.getData();
        String title = null;

        StringBuilder builder = new StringBuilder();
        // Joins the type text and the subcategory text with "|" only when both exist, e.g. "A|B";
        // a type without a subcategory falls through to the content.
        if (segment.getIssueType() != null && segment.getIssueType().getSubCategory() != null) {
            builder.append(segment.getIssueType().getText())
                    .append("|")
                    .append(segment.getIssueType().getSubCategory().getText());
            title = builder.toString();

        } else {
            // Falls back to the first content line, or null when there is no content.
            title = (segment.getContent() != null && segment.getContent().size() > 0) ?
                    segment.getContent().get(0) : null;
        }

        return title;
    }

}
