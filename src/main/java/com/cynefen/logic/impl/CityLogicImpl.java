/*
 * Reads city rows from the local database through the city DAO and keeps the user's chosen city
 * code in the default shared preferences. List queries return an empty list when the database
 * throws, and single-row lookups return null. findCities and queryProvince treat a code as a group
 * code, an underscore and a suffix, and queryProvince recovers the group by cutting at the last
 * underscore. getCurrentCity joins both halves by reading the stored code and resolving it with
 * queryCity.
 */
package com.cynefen.logic.impl;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.cynefen.CyneFenApplication;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.logic.BaseLogic;
import com.cynefen.logic.CityLogic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CityLogicImpl extends BaseLogic implements CityLogic {

    private static final String TAG = CityLogicImpl.class.getSimpleName();

    @Override
    public List<City> getAllCities() {
        List<City> cityList;
        try {
            // Selects rows whose hot column is 1 and stamps each with the same fixed index label,
            // so all returned rows share one index value. On SQLException the list is replaced by
            // an empty one.
            cityList = getDatabaseHelper().getCityDao().queryBuilder().where().eq("hot", 1).query();
            for(City city : cityList){
                city.setIndex("热门");
            }
        } catch (SQLException e) {
            Log.e(TAG, "failed to queryHotCities", e);
            cityList = new ArrayList<>();
        }
        return cityList;
    }

    @Override
    public List<City> getHotCities() {
        List<City> hotCityList;
        try {
            // Rows with locate equal to 1, sorted by pinyin ascending. findCity scans this list in
            // that order.
            hotCityList = getDatabaseHelper().getCityDao().queryBuilder().orderBy("pinyin", true).where().eq("locate", 1).query();
        } catch (SQLException e) {
            Log.e(TAG, "failed to queryAllCities", e);
            hotCityList = new ArrayList<>();
        }
        return hotCityList;
    }

    @Override
    public List<City> getCityList() {
        List<City> allProvinceList;
        try {
            // Only level-1 rows, sorted by pinyin ascending. formatCityName gives level 1 its own
            // format, distinct from level 2.
            allProvinceList = getDatabaseHelper().getCityDao().queryBuilder().orderBy("pinyin", true).where().eq("level", 1).query();
        } catch (SQLException e) {
            Log.e(TAG, "failed to queryAllProvince", e);
            allProvinceList = new ArrayList<>();
        }
        return allProvinceList;
    }

    @Override
    public List<City> findCities(String provinceGroupCode) {
        List<City> cityList;
        try {
            // In LIKE, "_" matches exactly one character, so group "11" matches "11_03" but not
            // the bare "11" row. The rows are then kept only when the code starts with group + "_".
            List<City> matched = getDatabaseHelper().getCityDao().queryBuilder().orderBy("pinyin", true).where().like("code", provinceGroupCode + "_%").query();
            cityList = new ArrayList<>();
            for (City city : matched) {
                // The null check keeps a row with no code from throwing here; such rows are
                // dropped.
                if (city.getCode() != null && city.getCode().startsWith(provinceGroupCode + "_")) {
                    cityList.add(city);
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "failed to queryDistricts", e);
            cityList = new ArrayList<>();
        }
        return cityList;
    }

    public City queryProvince(String code) {
        City provinceFound;
        try {
            Dao<City, String> dao = getDatabaseHelper().getCityDao();
            // Cuts the code at its last underscore: "11_03" gives "11", and a nested code such as
            // "11_03_05" gives "11_03", one level up.
            String provinceGroupCode = code.substring(0, code.lastIndexOf("_"));
            // queryForFirst returns null when no row has that code; null is also returned after a
            // logged SQLException.
            provinceFound = dao.queryBuilder().where().eq("code", provinceGroupCode).queryForFirst();
            return provinceFound;
        } catch (SQLException e) {
            Log.e(TAG, "failed to queryProvince", e);
        }
        return null;
    }

    public City queryCity(String code) {
        City cityFound;
        try {
            cityFound = getDatabaseHelper().getCityDao().queryBuilder().where().eq("code", code).queryForFirst();
            return cityFound;
        } catch (SQLException e) {
            Log.e(TAG, "failed to queryCity", e);
        }
        return null;
    }

    /**
     * Level 1 gives the name plus a fixed suffix. Level 2 gives the parent's name, a dash and the
     * city's name, with the parent found through queryProvince. A null city or any other level
     * gives the fixed fallback label.
     */
    public String formatCityName(City city){
        if(city != null){
            if(city.getLevel() == 1){
                return city.getName() + "-不限";
            } else if(city.getLevel() == 2){
                City province = queryProvince(city.getCode());
                return province.getName() + "-" + city.getName();
            }
        }
        return "不限";
    }

    @Override
    public String getCityCode(String locationCode){
        // Returns the display string from formatCityName rather than a code; an unknown code gives
        // null, not the fallback label.
        City city = queryCity(locationCode);
        if(city != null){
            String locationName = formatCityName(city);
            return locationName;
        }
        return null;
    }

    @Override
    public void selectCity(String code) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("location_city_code", code);
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    @Override
    public void clearCities() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("location_city_code");
        editor.commit();
    }

    @Override
    public City getCurrentCity() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CyneFenApplication.getInstance());
        // A missing key gives null, so after clearCities this returns null without touching the
        // database.
        String currentCityCode = prefs.getString("location_city_code", null);
        if(currentCityCode != null){
            return queryCity(currentCityCode);
        } else{
            return null;
        }
    }

    @Override
    public City findCity(String locateName) {
        if(!TextUtils.isEmpty(locateName)) {
            for (City city : getHotCities()) {
                // Matches by prefix: the first city in pinyin order whose name begins locateName
                // wins, so a city named "Hangzhou" matches "Hangzhou City".
                if(locateName.startsWith(city.getName())){
                    return city;
                }
            }
        }
        return null;
    }
}
