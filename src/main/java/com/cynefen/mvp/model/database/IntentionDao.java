/*
 * Declares saving and reading one City and one Intention, plus clearing; the getters take no key.
 */
package com.cynefen.mvp.model.database;

import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Intention;

public interface IntentionDao {
    void saveCity(City city);

    void saveIntention(Intention intention);

    City getCity();

    void clearIntentions();

    Intention getIntention();
}
