/*
 * Contract for listing universities, overloaded to filter either by a domestic city or by a
 * foreign country.
 */
package com.cynefen.mv_.model.api.career;

import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Foreign;
import com.cynefen.mv_.model.dto.career.UniversitiesApiVO;

public interface UniversityPickerApi {

    rx.Observable<UniversitiesApiVO> fetchUniversities(City city);

    rx.Observable<UniversitiesApiVO> fetchUniversities(Foreign foreign);
}
