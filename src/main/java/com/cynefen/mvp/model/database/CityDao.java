/*
 * Declares City list queries by id, for all and for recent entries, a name lookup by id, and
 * clearing.
 */
package com.cynefen.mvp.model.database;

import com.cynefen.mv_.model.dto.City;

import java.util.List;

public interface CityDao {
    List<City> getCities(String id);

    String getCityName(String id);

    List<City> getAllCities();

    void clearCities();

    List<City> getRecentCities();
}
