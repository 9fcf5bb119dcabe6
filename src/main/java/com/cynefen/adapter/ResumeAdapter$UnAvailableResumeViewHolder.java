/*
 * Shows a resume that has errors. The row holds its title and its error strings joined into one
 * text. No click listener is set here, so tapping the row does not choose the resume.
 */
package com.cynefen.adapter;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.Resume;
import com.cynefen.utils.strings.StringUtils;

class ResumeAdapter$UnAvailableResumeViewHolder extends ResumeAdapter$ViewHolder {
    private final TextView titleView;
    private final TextView errorsView;
    final ResumeAdapter adapter;

    public ResumeAdapter$UnAvailableResumeViewHolder(ResumeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.title);
        errorsView = (TextView) view.findViewById(R.id.errors_view);
    }

    @Override
    public void bind(Resume resume) {
        titleView.setText(resume.getTitle());
        // The errors array goes to StringUtils.join with a comma separator, and the returned text
        // is shown as is.
        String errorsText = StringUtils.join(resume.getErrors(), ",");
        errorsView.setText(errorsText);
    }

}
