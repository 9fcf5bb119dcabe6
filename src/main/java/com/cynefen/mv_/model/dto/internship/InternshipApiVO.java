/*
 * Carries one Internship in a field named internship; the getter returns null until the setter
 * runs.
 */
package com.cynefen.mv_.model.dto.internship;

import com.cynefen.mv_.model.dto.api.BaseValue;

public class InternshipApiVO extends BaseValue{

    private Internship internship;

    public Internship getInternship() {
        return internship;
    }

    public void setInternship(Internship internship) {
        this.internship = internship;
    }
}
