package com.cynefen.mv_.model.api.career;

import com.cynefen.mv_.model.dto.Profile;
import com.cynefen.mv_.model.dto.career.CollegesApiVO;

public interface CollegePickerApi {

    /**
     * Returns the colleges of one university, selected by its id.
     */
    rx.b_2<CollegesApiVO> fetchColleges(Profile.University university);

}
