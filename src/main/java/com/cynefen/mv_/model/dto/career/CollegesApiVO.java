package com.cynefen.mv_.model.dto.career;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * Response wrapper listing College entries. The list is null until set.
 */
public class CollegesApiVO extends BaseValue {

    private List<College> mColleges;

    public List<College> getColleges() {
        return mColleges;
    }

    public void setColleges(List<College> colleges) {
        this.mColleges = colleges;
    }

}
