/*
 * Contract for loading the colleges that belong to a given university as an Observable.
 */
package com.cynefen.mv_.model.api.career;

import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.mv_.model.dto.career.CollegesApiVO;

public interface CollegePickerApi {

    rx.Observable<CollegesApiVO> fetchColleges(University university);

}
