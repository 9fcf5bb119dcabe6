package com.cynefen.activity.setting;

import com.cynefen.adapter.SingleLineAdapter;
import com.cynefen.dto.Profile;
import com.cynefen.event.UniversityChosenEvent;

import de.greenrobot.event.EventBus;

/**
 * Reports the clicked college together with the university the picker was opened with, then
 * closes.
 */
class CollegePickerActivity$1 implements SingleLineAdapter.OnItemClickListener {
    final CollegePickerActivity activity;

    CollegePickerActivity$1(CollegePickerActivity collegepickeractivity) {
        activity = collegepickeractivity;
    }

    @Override
    public void onItemClick(int position) {
        Profile.College college;
        UniversityChosenEvent chosenEvent;
        // The position indexes the same list the adapter shows.
        college = activity.colleges.get(position);
        chosenEvent = new UniversityChosenEvent();
        chosenEvent.setUniversity(activity.selectedUniversity);
        chosenEvent.setCollege(college);
        EventBus.getDefault().post(chosenEvent);
        activity.finish();
    }
}
