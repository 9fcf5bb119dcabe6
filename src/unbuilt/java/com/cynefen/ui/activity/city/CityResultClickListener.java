/*
 * Connects the adapter's selection callback to the picker activity. It shares onCityPicked with
 * the click listener, so either path ends the same way.
 */
package com.cynefen.ui.activity.city;

import com.cynefen.adapter.city.CitySelectListener;
import com.cynefen.mv_.model.dto.City;

class CityResultClickListener
        implements CitySelectListener {
    final CityPickerActivity activity;

    CityResultClickListener(CityPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(City city) {
        activity.onCityPicked(city);
    }
}
