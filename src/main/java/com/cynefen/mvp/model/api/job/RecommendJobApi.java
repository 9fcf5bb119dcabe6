/*
 * Declares one Rx query that returns a list of recommended jobs.
 */
package com.cynefen.mvp.model.api.job;

import com.cynefen.mv_.model.dto.job.JobListApiVO;

public interface RecommendJobApi {
    rx.Observable<JobListApiVO> getRecommendJobs();
}
