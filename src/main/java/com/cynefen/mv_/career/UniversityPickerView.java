/*
 * Implemented by UniversityPickerPresenter: load universities for a City or a Foreign value, then
 * handle one picked university.
 */
package com.cynefen.mv_.career;

import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Foreign;
import com.cynefen.mv_.model.dto.career.University;

public interface UniversityPickerView {
    void showUniversity(University university);


    void showForeignUniversities(Foreign foreign);


    void showCityUniversities(City city);
}
