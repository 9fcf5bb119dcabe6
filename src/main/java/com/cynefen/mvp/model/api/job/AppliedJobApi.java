/*
 * Declares applied-job queries as Rx observables: the first list, the list for one company, and
 * the list that follows a given applied job.
 */
package com.cynefen.mvp.model.api.job;

import com.cynefen.mv_.model.dto.job.AppliedJob;
import com.cynefen.mv_.model.dto.job.AppliedJobListApiVO;
import com.cynefen.mv_.model.dto.job.AppliedJobOfCompanyApiVO;

public interface AppliedJobApi {
    rx.Observable<AppliedJobListApiVO> getAppliedJobs();
    rx.Observable<AppliedJobOfCompanyApiVO> getAppliedJobsOfCompany(String companyId);
    rx.Observable<AppliedJobListApiVO>  getAppliedJobsAfter(AppliedJob appliedJob);
}
