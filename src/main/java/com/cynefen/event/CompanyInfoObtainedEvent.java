/*
 * Mutable holder of one Company object; getCompany returns null until setCompany has stored one.
 */
package com.cynefen.event;

import com.cynefen.mv_.model.dto.job.Company;

public class CompanyInfoObtainedEvent {

    private Company company;

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

}
