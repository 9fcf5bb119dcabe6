/*
 * Saves a city and an intention through separate calls, with a single clear() and no read methods
 * declared here.
 */
package com.cynefen.mv_.model.database;

import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Intention;

/**
 * 搜索条件的持久化存储
 */
public interface IntentionStore {

    public void clear();

    public void saveCity(City city);

    public void saveIntention(Intention intention);
}
