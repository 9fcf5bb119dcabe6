/*
 * Mutable pair of City objects, a current city and a home city, each with its own setter, so
 * either may be null while the other is set.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.City;

public class CurrentPlaceChosenEvent {

    private City currentCity;
    private City homeCity;

    public City getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(City currentCity) {
        this.currentCity = currentCity;
    }

    public City getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(City homeCity) {
        this.homeCity = homeCity;
    }

}
