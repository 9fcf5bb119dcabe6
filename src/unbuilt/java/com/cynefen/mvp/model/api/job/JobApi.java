/*
 * Declares per-job operations as Rx observables, each keyed by job id: fetch the job and its
 * correlated jobs, set or clear the favorite mark, and apply.
 */
package com.cynefen.mvp.model.api.job;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.job.JobApiVO;
import com.cynefen.mv_.model.dto.job.JobListApiVO;

public interface JobApi  {
    rx.Observable<JobApiVO> getJob(String jobId);
    rx.Observable<JobListApiVO> getCorrelationJobs(String jobId);
    rx.Observable<BaseValue> favoriteJob(String jobId);
    rx.Observable<BaseValue> unfavoriteJob(String jobId);
    rx.Observable<BaseValue> applyForJob(String jobId, int onboardId, boolean confirm);
}
