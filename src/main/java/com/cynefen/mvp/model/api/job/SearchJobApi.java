/*
 * Declares job searches by intention and city: the first page, or the page that follows a given
 * job.
 */
package com.cynefen.mvp.model.api.job;

import com.cynefen.mv_.model.dto.job.Job;
import com.cynefen.mv_.model.dto.job.JobListApiVO;

public interface SearchJobApi {
    rx.Observable<JobListApiVO> searchJobs(String intention, String city);
    rx.Observable<JobListApiVO> searchJobsUpdatedAfter(String intention, String city, Job job);
}
