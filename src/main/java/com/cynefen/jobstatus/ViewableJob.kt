/*
 * Exposes a job's id, which may be null, and accepts a viewed flag.
 */
package com.cynefen.jobstatus

public interface ViewableJob {
    fun getJobId(): String?
    fun setViewed(viewed: Boolean)
}
