/*
 * Handles a tap on a row holding a resume without errors. It posts a ResumeChosenEvent carrying
 * that resume on the default EventBus, then finishes the adapter's activity so the picking screen
 * closes.
 */
package com.cynefen.adapter;

import android.view.View;

import com.cynefen.dto.Resume;
import com.cynefen.event.ResumeChosenEvent;

import de.greenrobot.event.EventBus;

class ResumeAdapter$OnItemClickListener implements View.OnClickListener {


    private Resume resume;
    final ResumeAdapter adapter;

    ResumeAdapter$OnItemClickListener(ResumeAdapter adapter) {
        this.adapter = adapter;
    }

    public void setResume(Resume resume) {
        this.resume = resume;
    }

    @Override
    public void onClick(View v) {
        // The resume set by the last bind must not be null. The error check repeats the adapter's
        // view-type test, so a resume with errors is never posted.
        if (resume.getErrors() == null || resume.getErrors().length == 0) {
            ResumeChosenEvent event = new ResumeChosenEvent();
            event.setResume(resume);
            EventBus.getDefault().post(event);
            adapter.activity.finish();
        }
    }
}
