/*
 * Implements JobApi by turning each call into one signed HTTP request through a private Retrofit
 * interface and returning that request's RxJava Observable. Every method follows the same
 * sequence: read the delegated service once, create a local SignedUrlBuilder, put uidPair and
 * timestampPair (plus resolutionPair in some calls), add only the optional arguments that are
 * non-null, call sign(), and hand builder.getParams() to Retrofit. GET endpoints receive that map
 * as query parameters and POST endpoints receive it as form fields. Path arguments such as jobId,
 * companyId and userId go only into the URL path and are never put as pairs. No state is kept
 * between calls.
 */
package com.cynefen.mv_.model.api.job.net

import com.alibaba.fastjson.JSON
import com.cynefen.mv_.model.api.job.JobApi
import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.mv_.model.dto.job.AppliedJobApiVO
import com.cynefen.mv_.model.dto.job.CompanyApiVO
import com.cynefen.mv_.model.dto.job.CompanyTop20ApiVO
import com.cynefen.mv_.model.dto.job.CompanysApiVO
import com.cynefen.mv_.model.dto.job.ExclusiveJobsApiVO
import com.cynefen.mv_.model.dto.job.FavoriteJobApiVO
import com.cynefen.mv_.model.dto.job.JobApiVO
import com.cynefen.mv_.model.dto.job.JobBatch
import com.cynefen.mv_.model.dto.job.JobRecommendationApiVO
import com.cynefen.mv_.model.dto.job.JobTop20ApiVO
import com.cynefen.mv_.model.dto.job.JobTopicsApiVO
import com.cynefen.mv_.model.dto.job.PublishedCountApiVO
import com.cynefen.mv_.model.dto.job.RecommendationCountApiVO
import com.cynefen.mv_.model.dto.job.ResumeApiVO
import com.cynefen.mv_.model.dto.job.SomeOnesJobsApiVO
import com.cynefen.support.SignedUrlBuilder
import com.cynefen.support.net.RestApiDelegate
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

/**
 * Retrofit version for JobApi
 */

class RetrofitJobsApi : JobApi {

    // A fresh service instance is created by the delegate on every access
    private val api: RestApi by RestApiDelegate()

    /**
     * Signing happens here, when the method is called, while Retrofit makes the GET only when the
     * returned Observable is subscribed, so subscribing again resends the same signed map.
     */
    override fun getJob(jobId: String): Observable<JobApiVO> {

        // Reads the delegated property once, so building and sending use a single service
        // instance; each further read of this.api would create another.
        val api = this.api

        // The builder is local to this call, so pairs put for one request cannot leak into
        // another.
        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        // sign() is called only after the last putPair, so the signed map includes every pair put
        // above, and getParams() yields the Map<String, String> that Retrofit expands into the
        // query string.
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.fetchJob(jobId, signParams)
    }

    /**
     * Unlike getJob, this also puts resolutionPair before signing, and companyId is sent only as
     * the {companyId} path segment.
     */
    override fun getCompany(companyId: String): Observable<CompanyApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair(signedUrlBuilder.resolutionPair())
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.fetchCompany(companyId, signParams)
    }

    /**
     * Reads from /personal/count.json, not the /recommendation/count.json endpoint that
     * getRecommendationCount uses, although both return RecommendationCountApiVO.
     */
    override fun getExclusiveCount(): Observable<RecommendationCountApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getExclusiveCount(signParams)
    }

    /**
     * batchId is put as a plain string when present and left out entirely when null, unlike
     * getAppliedJobs and getFavoriteJobs, which wrap their batch in a JobBatch and send it as
     * JSON.
     */
    override fun getRecommendationCount(batchId: String?): Observable<RecommendationCountApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        if (batchId != null) {
            signedUrlBuilder.putPair("batchId" to batchId)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getRecommendationCount(signParams)
    }

    /**
     * The uid argument fills the {userId} path segment, while uidPair is still added from the
     * builder, so the path user and the signing pair come from separate sources.
     */
    override fun getPublishedCount(uid: String): Observable<PublishedCountApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getPublishedJobCountByPeople(uid, signParams)
    }

    /**
     * Takes no arguments; the request carries only the uid and timestamp pairs to
     * /account/resumes.json.
     */
    override fun getResume(): Observable<ResumeApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.fetchResumes(signParams)
    }

    /**
     * Reads /deliveries.json; the optional batch is the only parameter beyond uid and timestamp.
     */
    override fun getAppliedJobs(batch: Int?): Observable<AppliedJobApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        // A null batch sends no batch parameter; otherwise the Int is wrapped in JobBatch and
        // serialized with fastjson, so getAppliedJobs(2) sends one JSON string for JobBatch(2)
        // under "batch".
        if (batch != null) {
            signedUrlBuilder.putPair("batch" to JSON.toJSONString(JobBatch(batch)))
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getAppliedJobs(signParams)
    }

    /**
     * Builds the same parameters as getAppliedJobs and differs only in the endpoint
     * (/favorite.json) and the result type.
     */
    override fun getFavoriteJobs(batch: Int?): Observable<FavoriteJobApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        if (batch != null) {
            signedUrlBuilder.putPair("batch" to JSON.toJSONString(JobBatch(batch)))
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getFavoriteJobs(signParams)
    }

    /**
     * Sends a form-encoded POST to /{jobId}/deliverProfile.json through applyWithCareer, so the
     * signed map travels in the request body rather than the URL.
     */
    override fun updateJobStatus(jobId: String, onboard: Int?): Observable<BaseValue> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        // onboard is passed to putPair as an Int; when it is null no onboard field is sent at all,
        // rather than an empty one.
        if (onboard != null) {
            signedUrlBuilder.putPair("onboard" to onboard)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.applyWithCareer(jobId, signParams)
    }

    /**
     * Shares the fav.json endpoint with favoriteJob. Only the "type" field differs: "unfav"
     * here, "fav" there.
     */
    override fun unfavoriteJob(jobId: String): Observable<BaseValue> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair("type" to "unfav")
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.favJob(jobId, signParams)
    }

    /**
     * Same endpoint and parameters as unfavoriteJob, except the "type" value is "fav".
     */
    override fun favoriteJob(jobId: String): Observable<BaseValue> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair("type" to "fav")
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.favJob(jobId, signParams)
    }

    /**
     * Posts to /{jobId}/deliverResume.json through applyWithResume; compared with updateJobStatus,
     * the only differences are the always-present resumeId pair and the endpoint.
     */
    override fun updateJobDetail(jobId: String, resumeId: String, onboard: Int?): Observable<BaseValue> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair("resumeId" to resumeId)
        if (onboard != null) {
            signedUrlBuilder.putPair("onboard" to onboard)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.applyWithResume(jobId, signParams)
    }

    /**
     * Lists jobs under /company/{companyId}/job.json. kind and limit are checked independently, so
     * getSomeOnesJobs(id, null, 10) sends limit but no kind.
     */
    override fun getSomeOnesJobs(companyId: String, kind: Int?, limit: Int?): Observable<SomeOnesJobsApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        if (kind != null) {
            signedUrlBuilder.putPair("kind" to kind)
        }
        if (limit != null) {
            signedUrlBuilder.putPair("limit" to limit)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getCompanyPublishedJobs(companyId, signParams)
    }

    /**
     * Builds the same parameters as getJobTopics and getCompanySelections (uid, timestamp,
     * resolution, optional skip and limit), and only the endpoint and result type differ. Paging
     * with skip=20 and limit=10 sends both, while null for either leaves that pair out.
     */
    override fun getExploreMostInterested(skip: Int?, limit: Int?): Observable<JobTopicsApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair(signedUrlBuilder.resolutionPair())
        if (skip != null) {
            signedUrlBuilder.putPair("skip" to skip)
        }
        if (limit != null) {
            signedUrlBuilder.putPair("limit" to limit)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getExploreMostInJobs(signParams)
    }

    /**
     * Reads /hottestJobs.json and handles skip and limit the same way as getExploreMostInterested.
     */
    override fun getJobTopics(skip: Int?, limit: Int?): Observable<JobTopicsApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair(signedUrlBuilder.resolutionPair())
        if (skip != null) {
            signedUrlBuilder.putPair("skip" to skip)
        }
        if (limit != null) {
            signedUrlBuilder.putPair("limit" to limit)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getJobTopics(signParams)
    }

    /**
     * Reads /famousEnterprises.json and parses the response as CompanysApiVO; skip and limit are
     * optional as in the two calls above.
     */
    override fun getCompanySelections(skip: Int?, limit: Int?): Observable<CompanysApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair(signedUrlBuilder.resolutionPair())
        if (skip != null) {
            signedUrlBuilder.putPair("skip" to skip)
        }
        if (limit != null) {
            signedUrlBuilder.putPair("limit" to limit)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getCompanySelections(signParams)
    }

    /**
     * Shares /top20.json with getJobTop20Ranked. The fixed kind "1" here versus "2" there is the only
     * difference between the two requests.
     */
    override fun getJobTop20(limit: Int?): Observable<JobTop20ApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair(signedUrlBuilder.resolutionPair())
        // kind is put here as the String "1", whereas other methods put kind as an Int; both end
        // up in the same Map<String, String> returned by getParams().
        signedUrlBuilder.putPair("kind" to "1")
        if (limit != null) {
            signedUrlBuilder.putPair("limit" to limit)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getJobTopN(signParams)
    }

    /**
     * Goes through getInternTopN, a second interface method declared on the same /top20.json path
     * as getJobTopN, so the kind pair is all that separates the two requests.
     */
    override fun getJobTop20Ranked(limit: Int?): Observable<JobTop20ApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair(signedUrlBuilder.resolutionPair())
        signedUrlBuilder.putPair("kind" to "2")
        if (limit != null) {
            signedUrlBuilder.putPair("limit" to limit)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getInternTopN(signParams)
    }

    /**
     * No kind pair is put here; the /company/top20.json path alone selects the company list, and
     * limit is optional.
     */
    override fun getCompanyTop20(limit: Int?): Observable<CompanyTop20ApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair(signedUrlBuilder.resolutionPair())
        if (limit != null) {
            signedUrlBuilder.putPair("limit" to limit)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getCompanyTopN(signParams)
    }

    /**
     * city and kind are optional filters, each omitted when null, so getExclusiveJobs(null, 1)
     * sends kind but no city; resolutionPair is always included.
     */
    override fun getExclusiveJobs(city: String?, kind: Int?): Observable<ExclusiveJobsApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        signedUrlBuilder.putPair(signedUrlBuilder.resolutionPair())
        if (city != null) {
            signedUrlBuilder.putPair("city" to city)
        }
        if (kind != null) {
            signedUrlBuilder.putPair("kind" to kind)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getExclusiveJobs(signParams)
    }

    /**
     * Unlike getExclusiveJobs, no resolutionPair is put here; the request goes through
     * fetchRecommendation on /recommendation.json.
     */
    override fun getJobRecommendations(kind: Int?): Observable<JobRecommendationApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        if (kind != null) {
            signedUrlBuilder.putPair("kind" to kind)
        }

        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.fetchRecommendation(signParams)
    }

    /**
     * Sends a form-encoded POST to /{jobId}/dislike.json carrying only the uid and timestamp
     * pairs; the job is identified by the path alone.
     */
    override fun dislikeJob(jobId: String): Observable<BaseValue> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.dislikeJob(jobId, signParams)
    }

    /**
     * Reads GET /dislike.json with no filter pairs and parses it as SomeOnesJobsApiVO, the same
     * type returned by the company and user job lists.
     */
    override fun getSomeOnesJobsList(): Observable<SomeOnesJobsApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getDislikeExclusiveJobs(signParams)
    }

    /**
     * Handles kind and limit the same way as getSomeOnesJobs, but the list is keyed by userId in
     * /user/{userId}/job.json.
     */
    override fun getSomeOnesJobsPage(userId: String, kind: Int?, limit: Int?): Observable<SomeOnesJobsApiVO> {

        val api = this.api

        val signedUrlBuilder = SignedUrlBuilder()
        signedUrlBuilder.putPair(signedUrlBuilder.uidPair())
        signedUrlBuilder.putPair(signedUrlBuilder.timestampPair())
        if (kind != null) {
            signedUrlBuilder.putPair("kind" to kind)
        }
        if (limit != null) {
            signedUrlBuilder.putPair("limit" to limit)
        }
        val signParams = signedUrlBuilder.sign().builder.getParams()

        return api.getUserPublishedJobs(userId, signParams)
    }

    private interface RestApi {

        /**
         * The job id alone forms the path, so a jobId of 42 requests /42.json with the signed
         * query appended.
         */
        @GET("/{jobId}.json")
        fun fetchJob(@Path("jobId") jobId: String, @QueryMap params: Map<String, String>): Observable<JobApiVO>

        @GET("/company/{companyId}.json")
        fun fetchCompany(@Path("companyId") companyId: String, @QueryMap params: Map<String, String>): Observable<CompanyApiVO>

        @GET("/recommendation/count.json")
        fun getRecommendationCount(@QueryMap params: Map<String, String>): Observable<RecommendationCountApiVO>

        @GET("/user/{userId}/jobCount.json")
        fun getPublishedJobCountByPeople(@Path("userId") userId: String, @QueryMap params: Map<String, String>): Observable<PublishedCountApiVO>

        @GET("/account/resumes.json")
        fun fetchResumes(@QueryMap params: Map<String, String>): Observable<ResumeApiVO>

        @GET("/favorite.json")
        fun getFavoriteJobs(@QueryMap params: Map<String, String>): Observable<FavoriteJobApiVO>

        @GET("/deliveries.json")
        fun getAppliedJobs(@QueryMap params: Map<String, String>): Observable<AppliedJobApiVO>

        @FormUrlEncoded
        @POST("/{jobId}/deliverResume.json")
        fun applyWithResume(@Path("jobId") jobId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/{jobId}/deliverProfile.json")
        fun applyWithCareer(@Path("jobId") jobId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/{jobId}/fav.json")
        fun favJob(@Path("jobId") jobId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @FormUrlEncoded
        @POST("/{jobId}/dislike.json")
        fun dislikeJob(@Path("jobId") jobId: String, @FieldMap params: Map<String, String>): Observable<BaseValue>

        @GET("/company/{companyId}/job.json")
        fun getCompanyPublishedJobs(@Path("companyId") companyId: String, @QueryMap params: Map<String, String>): Observable<SomeOnesJobsApiVO>

        @GET("/user/{userId}/job.json")
        fun getUserPublishedJobs(@Path("userId") userId: String, @QueryMap params: Map<String, String>): Observable<SomeOnesJobsApiVO>

        @GET("/exploreJobs.json")
        fun getExploreMostInJobs(@QueryMap params: Map<String, String>): Observable<JobTopicsApiVO>

        @GET("/hottestJobs.json")
        fun getJobTopics(@QueryMap params: Map<String, String>): Observable<JobTopicsApiVO>

        @GET("/famousEnterprises.json")
        fun getCompanySelections(@QueryMap params: Map<String, String>): Observable<CompanysApiVO>

        /**
         * getJobTopN and getInternTopN share this path, and the kind pair put by the caller is
         * what distinguishes their requests.
         */
        @GET("/top20.json")
        fun getJobTopN(@QueryMap params: Map<String, String>): Observable<JobTop20ApiVO>

        @GET("/top20.json")
        fun getInternTopN(@QueryMap params: Map<String, String>): Observable<JobTop20ApiVO>

        @GET("/company/top20.json")
        fun getCompanyTopN(@QueryMap params: Map<String, String>): Observable<CompanyTop20ApiVO>

        @GET("/personal/count.json")
        fun getExclusiveCount(@QueryMap params: Map<String, String>): Observable<RecommendationCountApiVO>

        @GET("/personal.json")
        fun getExclusiveJobs(@QueryMap params: Map<String, String>): Observable<ExclusiveJobsApiVO>

        @GET("/recommendation.json")
        fun getRecommendation(@QueryMap params: Map<String, String>): Observable<JobRecommendationApiVO>

        @GET("/recommendation.json")
        fun fetchRecommendation(@QueryMap params: Map<String, String>): Observable<JobRecommendationApiVO>

        @GET("/dislike.json")
        fun getDislikeExclusiveJobs(@QueryMap params: Map<String, String>): Observable<SomeOnesJobsApiVO>

    }

}
