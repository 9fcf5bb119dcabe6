package com.cynefen.adapter.career;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.mv_.model.dto.career.IssueField;
import com.cynefen.mv_.model.dto.career.Issues$Segment;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;
import com.cynefen.career.HtmlUtils;

public class CareerIssuesAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.tv_issue_field_content)
    TextView mIssueFieldContent;
    @Bind(R.id.tv_issue_fields)
    TextView mIssueFields;
    @Bind(R.id.iag_attachment)
    ImageAttachmentGallery mIagGallery;
    public int position;
    final CareerIssuesAdapter adapter;

    /**
     * ButterKnife.bind must precede setActivity, because it is what assigns mIagGallery.
     */
    public CareerIssuesAdapter$ViewHolder(CareerIssuesAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        mIagGallery.setActivity(adapter.activity);
    }

    /**
     * Example: a 50-limit field Name=A and a 2000-limit field give "Name：A\n" in mIssueFields and
     * the long value in mIssueFieldContent. Several long fields overwrite each other, so the last
     * one wins. Null or empty fields leave both text views empty.
     */
    public void bind(Issues$Segment segment, int position) {
        mIssueFieldContent.setText("");
        mIssueFields.setText("");
        if (segment.getFields() != null && segment.getFields().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (IssueField field : segment.getFields()) {
                // long fields get their own text view, short ones are listed as "label：value"
                if (field.getMaxLength() >= 1000) {
                    HtmlUtils.setContent(mIssueFieldContent, field.getSplitedByLFValue());
                } else {
                    builder.append(field.getText()).append("：").append(field.getValue()).append("\n");
                }
            }
            // Every line ends in "\n", so the text keeps a trailing line break.
            mIssueFields.setText(builder.toString());
        }
        // getImages must not be null. An empty list hides the gallery.
        if (segment.getImages().size() > 0) {
            mIagGallery.setVisibility(View.VISIBLE);
            mIagGallery.replaceImages(segment.getImages());
        } else {
            mIagGallery.setVisibility(View.GONE);
        }

        this.position = position;
    }
}
