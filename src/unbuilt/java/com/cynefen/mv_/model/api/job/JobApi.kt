package com.cynefen.mv_.model.api.job

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.job.AppliedJobApiVO
import com.cynefen.mv_.model.dto.job.CompanyApiVO
import com.cynefen.mv_.model.dto.job.CompanyTop20ApiVO
import com.cynefen.mv_.model.dto.job.CompanysApiVO
import com.cynefen.mv_.model.dto.job.ExclusiveJobsApiVO
import com.cynefen.mv_.model.dto.job.FavoriteJobApiVO
import com.cynefen.mv_.model.dto.job.JobApiVO
import com.cynefen.mv_.model.dto.job.JobRecommendationApiVO
import com.cynefen.mv_.model.dto.job.JobTop20ApiVO
import com.cynefen.mv_.model.dto.job.JobTopicsApiVO
import com.cynefen.mv_.model.dto.job.PublishedCountApiVO
import com.cynefen.mv_.model.dto.job.RecommendationCountApiVO
import com.cynefen.mv_.model.dto.job.ResumeApiVO
import com.cynefen.mv_.model.dto.job.SomeOnesJobsApiVO

import rx.Observable

/**
 * Job and company queries, each returning an rx Observable of its response DTO.
 */
interface JobApi {

    /**
     * These null defaults apply to callers using this type; overrides cannot redeclare defaults
     * and inherit them.
     */
    fun getJobTopics(page: Int? = null, size: Int? = null): Observable<JobTopicsApiVO>

    fun getExploreMostInJobs(page: Int? = null, size: Int? = null): Observable<JobTopicsApiVO>

    fun getCompanySelections(page: Int? = null, size: Int? = null): Observable<CompanysApiVO>

    fun getFavoriteJobs(page: Int? = null): Observable<FavoriteJobApiVO>

    fun getAppliedJobs(page: Int? = null): Observable<AppliedJobApiVO>

    /**
     * No defaults here, so callers must pass page and size explicitly, even when null.
     */
    fun getSomeOnesJobsPage(uid: String, page: Int?, size: Int?): Observable<SomeOnesJobsApiVO>

    fun getSomeOnesJobs(uid: String, page: Int?, size: Int?): Observable<SomeOnesJobsApiVO>

    fun getExclusiveJobs2(uid: String, page: Int?): Observable<ExclusiveJobsApiVO>

    fun getSomeOnesJobsList(): Observable<SomeOnesJobsApiVO>

    fun getRecommendationCount2(): Observable<RecommendationCountApiVO>

    fun getJobDetail(jobId: String): Observable<JobApiVO>

    fun getCompany(companyId: String): Observable<CompanyApiVO>

    fun getJobRecommendations(page: Int?): Observable<JobRecommendationApiVO>

    fun getResume(): Observable<ResumeApiVO>

    /**
     * status is nullable, so callers may send no status value.
     */
    fun updateJobStatus(jobId: String, status: Int?): Observable<BaseValue>

    fun updateJobDetail(jobId: String, field: String, status: Int?): Observable<BaseValue>

    fun getJobTop20(page: Int?): Observable<JobTop20ApiVO>

    fun getJobTop20Ranked(page: Int?): Observable<JobTop20ApiVO>

    fun getCompanyTop20(page: Int?): Observable<CompanyTop20ApiVO>

    /**
     * uid is nullable here, unlike getJobCounter and getRecommendationCountOf, which require one.
     */
    fun getPublishedCount(uid: String?): Observable<PublishedCountApiVO>

    fun getCompanyStatus(companyId: String): Observable<BaseValue>

    fun getJobCounter(uid: String): Observable<BaseValue>

    fun getRecommendationCountOf(uid: String): Observable<RecommendationCountApiVO>

    fun getJobFlag(jobId: String): Observable<BaseValue>
}
