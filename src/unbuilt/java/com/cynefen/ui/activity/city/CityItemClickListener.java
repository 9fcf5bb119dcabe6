/*
 * Connects the city adapter's click callback to the picker activity. The clicked City goes
 * straight to onCityPicked, with no check or change.
 */
package com.cynefen.ui.activity.city;

import com.cynefen.adapter.city.CityClickListener;
import com.cynefen.mv_.model.dto.City;

class CityItemClickListener
        implements CityClickListener {
    final CityPickerActivity activity;

    CityItemClickListener(CityPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityClick(City city) {
        activity.onCityPicked(city);
    }
}
