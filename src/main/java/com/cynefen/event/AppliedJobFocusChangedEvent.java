/*
 * Pairs a job id with a focused flag; both are fixed by the constructor and exposed only through
 * getJobId and isFocused.
 */
package com.cynefen.event;

public class AppliedJobFocusChangedEvent {

    private String jobId;
    private boolean focused;

    public String getJobId() {
        return jobId;
    }

    public boolean isFocused() {
        return focused;
    }

    public AppliedJobFocusChangedEvent(String jobId, boolean focused) {
        this.jobId = jobId;
        this.focused = focused;
    }
}
