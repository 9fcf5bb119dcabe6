/*
 * Mutable holder of one city name string, null until setCityName is called.
 */
package com.cynefen.event;

public class CityLocatedEvent {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

}
