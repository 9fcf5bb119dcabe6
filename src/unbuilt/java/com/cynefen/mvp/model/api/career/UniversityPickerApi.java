/*
 * Fetches the universities for a given City and returns them as an Observable of
 * UniversitiesApiVO.
 */
package com.cynefen.mvp.model.api.career;

import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.career.UniversitiesApiVO;

import rx.Observable;

public interface UniversityPickerApi {

    Observable<UniversitiesApiVO> fetchUniversities(City city);
}
