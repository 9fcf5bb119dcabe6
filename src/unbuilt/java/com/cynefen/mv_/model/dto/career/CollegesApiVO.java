package com.cynefen.mv_.model.dto.career;

import com.cynefen.mv_.model.dto.Profile;
import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * Response wrapper listing Profile.College entries. The list is null until set.
 */
public class CollegesApiVO extends BaseValue {

    private List<Profile.College> mColleges;

    public List<Profile.College> getColleges() {
        return mColleges;
    }

    public void setColleges(List<Profile.College> colleges) {
        this.mColleges = colleges;
    }

}
