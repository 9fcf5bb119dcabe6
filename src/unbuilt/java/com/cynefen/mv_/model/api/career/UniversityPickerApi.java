package com.cynefen.mv_.model.api.career;

import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Foreign;
import com.cynefen.mv_.model.dto.career.UniversitiesApiVO;

/**
 * Lookup either by a domestic city code or by a foreign country code.
 */
public interface UniversityPickerApi {

    rx.b_2<UniversitiesApiVO> fetchUniversities(City city);

    rx.b_2<UniversitiesApiVO> fetchUniversities(Foreign foreign);
}
