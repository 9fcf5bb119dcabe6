/*
 * Fetches the colleges of a given University and returns them as an Observable of CollegesApiVO.
 */
package com.cynefen.mvp.model.api.career;

import com.cynefen.mvp.model.dto.Profile.University;
import com.cynefen.mv_.model.dto.career.CollegesApiVO;

import rx.Observable;

public interface CollegePickerApi {

    Observable<CollegesApiVO> fetchColleges(University university);
}
