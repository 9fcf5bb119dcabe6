package com.cynefen.event;

/**
 * A résumé application step for a job: the job id and the type ("prepareToApply", "resumeApplySuccess").
 */
public class ResumeApplyEvent {
    private final String jobId;
    private final String type;

    public ResumeApplyEvent(String jobId, String type) {
        this.jobId = jobId;
        this.type = type;
    }

    public String getJobId() {
        return jobId;
    }

    public String getType() {
        return type;
    }
}
