/*
 * Carries one job id string, fixed by the constructor and read through getJobId.
 */
package com.cynefen.event;

public class ToAppliedJobDetailEvent {

    private String jobId;

    public ToAppliedJobDetailEvent(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }

}
