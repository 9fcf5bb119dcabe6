/*
 * Shows a resume whose errors are null or empty as a selectable row. One click listener is created
 * per holder, and each bind hands it the newly shown resume.
 */
package com.cynefen.adapter;

import android.view.View;
import android.widget.TextView;

import com.cynefen.R;
import com.cynefen.dto.Resume;

class ResumeAdapter$AvailableResumeViewHolder extends ResumeAdapter$ViewHolder {

    private final TextView titleView;
    private final ResumeAdapter$OnItemClickListener listener;
    final ResumeAdapter adapter;

    public ResumeAdapter$AvailableResumeViewHolder(ResumeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView) view.findViewById(R.id.title);
        listener = new ResumeAdapter$OnItemClickListener(adapter);
        view.setOnClickListener(listener);
    }

    @Override
    public void bind(Resume resume) {
        titleView.setText(resume.getTitle());
        // This must run on every bind. Otherwise a recycled row would report the resume it showed
        // before.
        listener.setResume(resume);
    }

}
