/*
 * Declares two Rx queries keyed by company id: the company record and its job list.
 */
package com.cynefen.mvp.model.api.job;

import com.cynefen.mv_.model.dto.job.CompanyApiVO;
import com.cynefen.mv_.model.dto.job.JobListApiVO;

public interface CompanyApi {
    rx.Observable<CompanyApiVO> getCompany(String companyId);
    rx.Observable<JobListApiVO> getCompanyJobs(String companyId);
}
