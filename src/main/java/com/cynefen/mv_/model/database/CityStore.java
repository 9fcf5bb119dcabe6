/*
 * Declares local city data: text search, loading through an Observable with a force flag, name
 * lookup by city id, and clearing.
 */
package com.cynefen.mv_.model.database;

import com.cynefen.mv_.model.dto.City;

import java.util.List;

import rx.Observable;

public interface CityStore {

    List<City> searchCities(String text);

    Observable<List<City>> loadCities(boolean force);

    String findCityName(String cityId);

    List<City> getCities();

    void clear();

    List<City> getAllCities();

}
