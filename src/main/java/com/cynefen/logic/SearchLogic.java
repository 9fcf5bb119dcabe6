/*
 * Declares the search state. The intention, city, keyword and three job-type filters are set and
 * read back individually, with resetSearch and isSearching alongside them, plus keyword history
 * and hot keywords.
 */
package com.cynefen.logic;

import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Intention;

import java.util.List;

public interface SearchLogic {

    public void setIntention(Intention intention);
    public void setCity(City city);
    public void setKeyword(String keyword);
    /**
     * Sets all three filters in one call; they are read back separately through isFullTime,
     * isPartTime and isInternship.
     */
    public void setFilters(boolean isFullTime, boolean isPartTime, boolean isInternship);
    public boolean isSearching();
    public void resetSearch();
    public Intention getIntention();
    public City getCity();
    /**
     * True while no city condition is stored: the search settings then show the located city.
     */
    public boolean shouldUseCurrentCity();

    public String getKeyword();
    public boolean isFullTime();
    public boolean isPartTime();
    public boolean isInternship();

    public String getLocation();
    public List<String> getHistory();
    public void clearHistory();
    public void saveHistory();

    public List<String> getHotKeywords();

}
