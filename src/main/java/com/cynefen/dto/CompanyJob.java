package com.cynefen.dto;

import com.cynefen.dto.Job;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a stored job to the company whose job list showed it.
 */
@DatabaseTable
public class CompanyJob {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(foreign = true)
    private Job job;

    @DatabaseField
    private String companyId;

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
