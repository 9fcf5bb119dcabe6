/*
 * Saves and clears search conditions in the application's default SharedPreferences and reads no
 * database table. saveIntention and saveCity each write their keys and commit. clear removes every
 * search key and then removes the search set count in a second commit.
 */
package com.cynefen.mv_.model.database.impl;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.database.DatabaseModel;
import com.cynefen.mv_.model.database.IntentionStore;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Intention;

public class SearchConditionDatabase extends DatabaseModel implements IntentionStore {
    private static final String LOG_TAG = SearchConditionDatabase.class.getSimpleName();

    public void clearSearchSetCount() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(CynefenApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("search_set_count");
        editor.commit();
    }

    @Override
    public void saveIntention(Intention item) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(CynefenApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        // Name and code are committed together, so the two keys stay in step.
        editor.putString("intent_condition_name", item.getName());
        editor.putString("intent_condition_code", item.getCode());
        editor.commit();
    }

    @Override
    public void saveCity(City city) {
        // A null city is ignored, and the previously saved code stays in place.
        if (city != null) {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(CynefenApplication.getInstance());
            SharedPreferences.Editor editor = sp.edit();
            // Only the code is kept; the city's name is not stored.
            editor.putString("city_condition_code", city.getCode());
            editor.commit();
        }
    }

    @Override
    public void clear() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(CynefenApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("intent_condition_name");
        editor.remove("intent_condition_code");
        editor.remove("city_condition_code");
        editor.remove("job_kind");
        editor.remove("search_keyword");
        editor.remove("history_keyword");
        editor.commit();
        // Runs after the first commit, so the count is removed in its own separate write.
        clearSearchSetCount();
    }
}
