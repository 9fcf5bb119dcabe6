/*
 * Callback through which the city list reports the city a user taps.
 */
package com.cynefen.adapter;

import com.cynefen.mv_.model.dto.City;

public interface NewCityAdapter$OnCitySelectedListener {
        public void onCitySelected(City city);
    }
