/*
 * Lists issue segments in a RecyclerView, one row per segment. Each row splits the segment's
 * fields into two views: short fields become label-and-value lines, and long fields go to a
 * separate content view. An optional image gallery follows. setIssues supplies the list read by
 * getItemCount and onBindViewHolder, and setActivity supplies the activity each new holder hands
 * to its gallery.
 */
package com.cynefen.adapter.career;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.career.ContentConverter;
import com.cynefen.mv_.model.dto.career.IssueField;
import com.cynefen.mv_.model.dto.career.Issues;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.widget.career.ImageAttachmentGallery;

import java.util.ArrayList;
import java.util.List;

public class CareerIssuesAdapter extends RecyclerView.Adapter<CareerIssuesAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_issue_fields)
        TextView mIssueFields;

        @BindView(R.id.tv_issue_field_content)
        TextView mIssueFieldContent;

        @BindView(R.id.iag_attachment)
        ImageAttachmentGallery mIagGallery;

        /**
         * Adapter position from the latest bind of this holder.
         */
        public int segmentIndex;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The activity is read once here, so setActivity must come before the first rows are
            // created or the gallery receives null.
            mIagGallery.setActivity(activity);
        }

        public void bind(Issues.Segment segment, int position) {
            // With null or empty fields, the fields text view is left empty.
            mIssueFields.setText("");
            // Both views are cleared before the loop because a recycled holder may still show the
            // previous segment's text, and the loop writes to each view only when a matching field
            // exists.
            mIssueFieldContent.setText("");
            if (segment.getFields() != null && segment.getFields().size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (IssueField field : segment.getFields()) {
                    // A max length of 1000 or more sends the field's line-feed-split value to the
                    // content view, and each such field is passed there in turn. Shorter fields
                    // are collected as text, a full-width colon, the value and a newline; a field
                    // with text Age, value 30 and max length 50 adds the line Age：30.
                    if (field.getMaxLength() >= 1000) {
                        ContentConverter.setContent(mIssueFieldContent, field.getSplitedByLFValue());
                    } else {
                        builder.append(field.getText()).append("：").append(field.getValue()).append("\n");

                    }
                }
                // Set once after the loop, with all short fields together; the text ends with a
                // trailing newline, and it is empty when every field was long.
                mIssueFields.setText(builder.toString());
            }
            // Both branches set visibility so a reused holder does not keep a gallery shown for an
            // earlier segment.
            if (segment.getImages().size() > 0) {
                mIagGallery.setVisibility(View.VISIBLE);
                mIagGallery.setImages(segment.getImages());
            }else{
                mIagGallery.setVisibility(View.GONE);
            }
            this.segmentIndex = position;
        }

    }

    private Context context;

    /**
     * Empty until setIssues is called, giving an item count of zero.
     */
    private List<Issues.Segment> segments = new ArrayList<>();

    private BaseActivity activity;

    public CareerIssuesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CareerIssuesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_career_issues, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CareerIssuesAdapter.ViewHolder holder, int position) {
        holder.bind(segments.get(position), position);
    }

    @Override
    public int getItemCount() {
        return segments.size();
    }

    public void setIssues(Issues issues) {
        // Keeps the list returned by getSegments for later counts and binds.
        this.segments = issues.getSegments();
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

}
