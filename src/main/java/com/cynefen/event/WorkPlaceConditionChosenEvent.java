/*
 * Mutable pair of City objects, primary and secondary, set through separate setters, so either can
 * be null while the other is set; the getters return the stored references unchanged.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.City;

public class WorkPlaceConditionChosenEvent {

    private City primaryCity;
    private City secondaryCity;

    public City getPrimaryCity() {
        return primaryCity;
    }

    public void setPrimaryCity(City primaryCity) {
        this.primaryCity = primaryCity;
    }

    public City getSecondaryCity() {
        return secondaryCity;
    }

    public void setSecondaryCity(City secondaryCity) {
        this.secondaryCity = secondaryCity;
    }

}
