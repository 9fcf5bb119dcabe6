package com.cynefen.activity.setting;

import com.cynefen.adapter.CityAdapter;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.event.CurrentPlaceChosenEvent;
import com.cynefen.event.WorkPlaceConditionChosenEvent;

import de.greenrobot.event.EventBus;

/**
 * Builds the result event for the picker's target and closes the picker.
 */
class DistrictPickerActivity$1 implements CityAdapter.OnCitySelectedListener {
    final DistrictPickerActivity activity;
    final String target;

    DistrictPickerActivity$1(DistrictPickerActivity districtpickeractivity, String s) {
        activity = districtpickeractivity;
        target = s;
    }

    @Override
    public void onCitySelected(City city) {
        // The two targets are exclusive; an unknown target does nothing and the picker stays open.
        if (target.equals("targetWorkplace")) {
            WorkPlaceConditionChosenEvent workPlaceConditionChosenEvent = new WorkPlaceConditionChosenEvent();
            workPlaceConditionChosenEvent.setPrimaryCity(activity.province);
            // A city without a code, such as the "不限" entry, leaves the secondary city unset.
            if (city.getCode() != null) {
                workPlaceConditionChosenEvent.setSecondaryCity(city);
            }
            EventBus.getDefault().post(workPlaceConditionChosenEvent);
            activity.finish();
        }
        if (target.equals("targetCurrentplace")) {
            CurrentPlaceChosenEvent event = new CurrentPlaceChosenEvent();
            // The province goes in as the current city and the clicked entry as the home city.
            event.setCurrentCity(activity.province);
            event.setHomeCity(city);
            EventBus.getDefault().post(event);
            activity.finish();
        }
    }
}
