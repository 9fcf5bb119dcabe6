/*
 * Declares the job-side contract: topic, company and job listings, favorite and applied jobs,
 * recommendations, top-20 rankings, resume lookup and job status changes, each returned as an
 * RxJava Observable. Listing calls take optional skip/limit or batch values.
 */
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

interface JobApi {

    /**
     * skip and limit default to null; Kotlin lets overriding implementations inherit these
     * defaults but not redeclare them, so callers through this interface may omit both.
     */
    fun getJobTopics(skip: Int? = null, limit: Int? = null): Observable<JobTopicsApiVO>

    fun getExploreMostInterested(skip: Int? = null, limit: Int? = null): Observable<JobTopicsApiVO>

    fun getCompanySelections(skip: Int? = null, limit: Int? = null): Observable<CompanysApiVO>

    /**
     * batch defaults to null, so this and getAppliedJobs can be called with no argument.
     */
    fun getFavoriteJobs(batch: Int? = null): Observable<FavoriteJobApiVO>

    fun getAppliedJobs(batch: Int? = null): Observable<AppliedJobApiVO>

    /**
     * No defaults here, so callers must pass kind and limit explicitly, even when null.
     */
    fun getSomeOnesJobsPage(userId: String, kind: Int?, limit: Int?): Observable<SomeOnesJobsApiVO>

    /**
     * Same shape as getSomeOnesJobsPage but keyed by companyId, and likewise without defaults.
     */
    fun getSomeOnesJobs(companyId: String, kind: Int?, limit: Int?): Observable<SomeOnesJobsApiVO>

    /**
     * city and kind are nullable but have no defaults, so both must be passed.
     */
    fun getExclusiveJobs(city: String?, kind: Int?): Observable<ExclusiveJobsApiVO>

    fun getSomeOnesJobsList(): Observable<SomeOnesJobsApiVO>

    fun getExclusiveCount(): Observable<RecommendationCountApiVO>

    /**
     * batchId is a String defaulting to null, unlike the Int batch of getFavoriteJobs and
     * getAppliedJobs.
     */
    fun getRecommendationCount(batchId: String? = null): Observable<RecommendationCountApiVO>

    fun getJob(jobId: String): Observable<JobApiVO>

    fun getCompany(companyId: String): Observable<CompanyApiVO>

    fun getJobRecommendations(kind: Int?): Observable<JobRecommendationApiVO>

    fun getResume(): Observable<ResumeApiVO>

    /**
     * onboard is nullable, so callers may send no onboard value.
     */
    fun updateJobStatus(jobId: String, onboard: Int?): Observable<BaseValue>

    /**
     * Unlike updateJobStatus, this also takes a non-null resumeId; onboard stays nullable.
     */
    fun updateJobDetail(jobId: String, resumeId: String, onboard: Int?): Observable<BaseValue>

    fun favoriteJob(jobId: String): Observable<BaseValue>

    fun unfavoriteJob(jobId: String): Observable<BaseValue>

    /**
     * limit is nullable with no default in all three top-20 calls.
     */
    fun getJobTop20(limit: Int?): Observable<JobTop20ApiVO>

    fun getJobTop20Ranked(limit: Int?): Observable<JobTop20ApiVO>

    fun getCompanyTop20(limit: Int?): Observable<CompanyTop20ApiVO>

    fun getPublishedCount(uid: String): Observable<PublishedCountApiVO>

    fun dislikeJob(jobId: String): Observable<BaseValue>
}
