package com.cynefen.mv_.model.dto.career;

import com.cynefen.mv_.model.dto.Profile;
import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * Response wrapper listing Profile.University entries. The list is null until set.
 */
public class UniversitiesApiVO extends BaseValue {

    private List<Profile.University> universities;

    public List<Profile.University> getUniversities() {
        return universities;
    }

    public void setUniversities(List<Profile.University> universities) {
        this.universities = universities;
    }
}
