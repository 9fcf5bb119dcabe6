/*
 * Declares city lookups: the full list, hot cities, searches by name, lookup by code and the
 * current city, plus selectCity, which takes a city name.
 */
package com.cynefen.logic;

import com.cynefen.mv_.model.dto.City;

import java.util.List;

public interface CityLogic {
    List<City> getAllCities();

    List<City> findCities(String cityName);

    String getCityCode(String code);

    List<City> getHotCities();

    void selectCity(String cityName);

    List<City> getCityList();

    City findCity(String cityName);

    void clearCities();

    City getCurrentCity();
}
