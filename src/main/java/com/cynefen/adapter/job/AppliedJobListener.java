/*
 * Receives the id of an applied job when AppliedJobClickListener handles a row click.
 */
package com.cynefen.adapter.job;

public interface AppliedJobListener {
    public void onJobClick(String jobId);
}
