package com.cynefen.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.cynefen.mv_.model.dto.Education;
import com.cynefen.event.EducationChosenEvent;

import de.greenrobot.event.EventBus;

/**
 * Reports the clicked education level and closes the picker.
 */
class EducationPickerActivity$1 implements AdapterView.OnItemClickListener {
    final EducationPickerActivity activity;

    EducationPickerActivity$1(EducationPickerActivity educationpickeractivity) {
        activity = educationpickeractivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Education education;
        EducationChosenEvent event;
        // Position maps directly to educations, since the adapter shows that same list.
        education = activity.educations.get(position);
        event = new EducationChosenEvent();
        event.setEducation(education);
        EventBus.getDefault().post(event);
        activity.finish();
    }
}
