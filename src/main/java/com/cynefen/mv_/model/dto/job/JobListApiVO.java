package com.cynefen.mv_.model.dto.job;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * A list of jobs as the company's jobs endpoint answers it.
 */
public class JobListApiVO extends BaseValue {

    private List<Job> jobs;

    public List<Job> getJobs() {
        return jobs;
    }

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }
}
