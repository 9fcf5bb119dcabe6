package com.cynefen.mv_.model.dto.internship;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * One page of internships.
 */
public class InternshipsApiVO extends BaseValue {

    private List<Internship> internships;

    public List<Internship> getInternships() {
        return internships;
    }

    public void setInternships(List<Internship> internships) {
        this.internships = internships;
    }
}
