/*
 * Reads the city table through the ORMLite city DAO and builds display names and selection lists
 * from it. Level 1 rows are treated as provinces and level 2 rows as cities under them. A child's
 * code extends its parent's code with an underscore and a suffix, and both queryProvince and
 * searchCities depend on that scheme. Query failures are logged and become an empty list or null
 * instead of an exception. clear changes only a saved preference, not the table.
 */
package com.cynefen.mv_.model.database.impl;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.database.CityStore;
import com.cynefen.mv_.model.database.DatabaseModel;
import com.cynefen.mv_.model.dto.City;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CityDatabase extends DatabaseModel implements CityStore {
    private static final String LOG_TAG = CityDatabase.class.getSimpleName();

    @Override
    public List<City> getAllCities() {
        List<City> cities;
        try {
            Dao<City, String> cityDao = getHelper().getCityDao();
            // Returns every row, of any level, sorted by the pinyin column.
            cities = cityDao.queryBuilder().orderBy("pinyin", true)
                    .query();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to queryAllCitiesAndProvince", e);
            cities = new ArrayList<>();
        }
        return cities;
    }

    @Override
    public List<City> getCities() {
        List<City> cities;
        try {
            Dao<City, String> cityDao = getHelper().getCityDao();
            cities = cityDao.queryBuilder().orderBy("pinyin", true)
                    .where().eq("level", 1)
                    .query();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to queryAllProvince", e);
            cities = new ArrayList<>();
        }
        return cities;
    }

    @Override
    public List<City> searchCities(String code) {
        List<City> cities;
        try {
            Dao<City, String> cityDao = getHelper().getCityDao();
            cities = cityDao.queryBuilder().orderBy("pinyin", true)
                    .where().like("code", code + "_%")
                    .query();
            // In LIKE "_" is any one character, so only the codes under code + "_" are kept.
            for (java.util.Iterator<City> it = cities.iterator(); it.hasNext(); ) {
                // Example: for code 11, LIKE "11_%" also returns a row coded 110. This check drops
                // that row but keeps 11_01 and 11_01_03, so descendants at every depth are
                // returned.
                if (!it.next().getCode().startsWith(code + "_")) {
                    it.remove();
                }
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to queryDistricts", e);
            cities = new ArrayList<>();
        }
        return cities;
    }

    public City queryProvince(String cityCode) {
        City province = null;
        try {
            Dao<City, String> cityDao = getHelper().getCityDao();
            // Cuts off the last underscore and everything after it, so 11_01 becomes 11. cityCode
            // must contain an underscore; otherwise substring receives -1 and throws
            // StringIndexOutOfBoundsException, which the SQLException catch does not handle.
            String provinceCode = cityCode.substring(0, cityCode.lastIndexOf("_"));
            province = cityDao.queryBuilder().where().eq("code", provinceCode).queryForFirst();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to queryProvince", e);
            province = null;
        }
        return province;
    }

    public City queryCity(String code) {
        City city;
        try {
            Dao<City, String> cityDao = getHelper().getCityDao();
            city = cityDao.queryBuilder().where().eq("code", code).queryForFirst();
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to queryCity", e);
            city = null;
        }
        return city;
    }

    public String formatDisplayName(City city) {
        // A level 1 row shows as its own name plus "-不限". A level 2 row shows as its province's
        // name, a dash, and its own name. A null city or any other level gives just the "不限"
        // label.
        if (city != null) {
            if (city.getLevel() == 1) {
                return city.getName() + "-不限";
            }
            if (city.getLevel() == 2) {
                // Finds the province by trimming the city's code, so a level 2 code needs an
                // underscore and a stored parent row.
                return queryProvince(city.getCode()).getName() + "-" + city.getName();
            }
        }
        return "不限";
    }

    @Override
    public String findCityName(String cityCode) {
        // Returns null when no row has this code; otherwise returns the formatted display name,
        // not the raw name.
        City city = queryCity(cityCode);
        if (city != null) {
            return formatDisplayName(city);
        }
        return null;
    }

    @Override
    public void clear() {
        // Removes only the saved location_city_code preference. commit writes the change
        // synchronously.
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(CynefenApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("location_city_code");
        editor.commit();
    }

    @Override
    public rx.Observable<List<City>> loadCities(boolean loadDistrict) {
        List<City> items = new ArrayList<>();
        try {
            Dao<City, String> cityDao = getHelper().getCityDao();
            items.addAll(cityDao.queryBuilder().orderBy("sort", true)
                    .where().eq("level", Integer.valueOf(1))
                    .query());
            // A placeholder with the "不限" name and no code. It is put first so that the list opens
            // with a no-limit choice.
            final City cityLimitation = new City();
            cityLimitation.setName("不限");
            items.add(0, cityLimitation);
            if (loadDistrict) {
                // The loop also visits the placeholder at index 0. The same placeholder object is
                // placed at the head of every district list.
                for (City province : items) {
                    List<City> districts = searchCities(province.getCode());
                    districts.add(0, cityLimitation);
                    province.setDistricts(districts);
                }
            }
        } catch (SQLException e) {
            // On failure the list keeps whatever was added before the error, possibly nothing, and
            // it is still emitted.
            Log.e(LOG_TAG, "failed to queryAllCities", e);
        }
        // Observable.just emits a list that is already built, so the queries run when loadCities
        // is called, not when the Observable is subscribed.
        return rx.Observable.just(items);
    }
}
