/*
 * Turns a click in the district list into a DistrictPickedEvent, passes it to EventBus.a().c, and
 * closes the district picker. An item with a code reports that code and the repository's name for
 * it. An item without a code falls back to the parent city's code and a combined name.
 */
package com.cynefen.ui.activity.city;

import com.cynefen.adapter.city.CityClickListener;
import com.cynefen.event.DistrictPickedEvent;
import com.cynefen.mv_.model.dto.City;

import b.a.a.EventBus;

class DistrictClickListener
        implements CityClickListener {
    final DistrictPickerActivity activity;

    DistrictClickListener(DistrictPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityClick(City city) {
        if (city.getCode() != null) {
            EventBus.a().c(new DistrictPickedEvent(city.getCode(), activity.cityRepository.getCityName(city.getCode())));
            activity.finish();
        } else {
            // Example: a parent city named A and an item named B give the name "A-B" under the
            // parent's code.
            EventBus.a().c(new DistrictPickedEvent(activity.parentCity.getCode(), (new StringBuilder()).append(activity.parentCity.getName()).append("-").append(city.getName()).toString()));
            activity.finish();
        }
    }
}
