package com.cynefen.mv_.model.dto.career;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * Response wrapper listing University entries. The list is null until set.
 */
public class UniversitiesApiVO extends BaseValue {

    private List<University> universities;

    public List<University> getUniversities() {
        return universities;
    }

    public void setUniversities(List<University> universities) {
        this.universities = universities;
    }
}
