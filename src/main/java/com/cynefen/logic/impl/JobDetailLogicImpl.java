/*
 * Builds the ordered list of job ids that a job detail screen can page through, choosing the query
 * by the screen the user came from. Each list-based source reads its link table joined to the Job
 * table and maps each row to its job id, so only links with a stored job appear. getJobDetail
 * hands the single-job lookup to the application's job logic.
 */
package com.cynefen.logic.impl;

import com.j256.ormlite.stmt.QueryBuilder;
import com.cynefen.CyneFenApplication;
import com.cynefen.dto.CompanyJob;
import com.cynefen.dto.FavoriteJob;
import com.cynefen.dto.InvitedJob;
import com.cynefen.dto.Job;
import com.cynefen.dto.ListJob;
import com.cynefen.dto.RecommendCorrelationJob;
import com.cynefen.logic.JobDetailLogic;
import com.cynefen.logic.JobDetailLogic.DataSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class JobDetailLogicImpl extends BaseJobLogic implements JobDetailLogic {

    @Override
    public Job getJobDetail(String jobId) throws SQLException {
        return CyneFenApplication.getInstance().getLogicHelper().getJobLogic().findJob(jobId);
    }

    @Override
    public List<String> listJobDetailIds(DataSource source, String jobId, String companyId, Long batchNo) throws SQLException {
        List<String> jobDetailIds = new ArrayList<String>();
        // One Job query builder serves the join cases; only one case runs per call, so it is
        // joined at most once.
        QueryBuilder<Job, String> jobQueryBuilder = getDatabaseHelper().getJobDao().queryBuilder();
        switch (source) {
            case SOURCE_TYPE_SEARCH:
                // Search results come back in ascending link id order, which is the order the
                // ListJob rows were created.
                List<ListJob> listJobs = getDatabaseHelper().getListJobDao().queryBuilder().join(jobQueryBuilder).orderBy("id", true).query();
                for (ListJob listJob : listJobs) {
                    jobDetailIds.add(listJob.getJob().getId());
                }
                break;
            case SOURCE_TYPE_COMPANY_JOBS:
                // Only links for the given companyId, in ascending link id order.
                List<CompanyJob> companyJobs = getDatabaseHelper().getCompanyJobDao().queryBuilder().join(jobQueryBuilder).orderBy("id", true).where().eq("companyId", companyId).query();
                for (CompanyJob companyJob : companyJobs) {
                    jobDetailIds.add(companyJob.getJob().getId());
                }
                break;
            case SOURCE_TYPE_RECOMMEND_JOBS:
                // batchNo is unboxed here, so it must not be null; zero or a negative batch gives
                // an empty list.
                if (batchNo > 0) {
                    QueryBuilder<RecommendCorrelationJob, String> queryBuilder = getDatabaseHelper().getRecommendCorrelationJobDao().queryBuilder();
                    // Finds the current job's row within the batch to learn its jid group;
                    // startJob must exist, since the next line reads its jid without a check.
                    RecommendCorrelationJob startJob = queryBuilder.where().eq("job_id", jobId).and().eq("batchNo", batchNo).queryForFirst();
                    // The query is rebuilt on the same builder to select every row sharing the
                    // start job's jid and batchNo, so the result includes the start job and its
                    // siblings in ascending id order.
                    List<RecommendCorrelationJob> recommendedJobs = queryBuilder.orderBy("id", true).where().eq("jid", startJob.getJid())
                            .and().eq("batchNo", batchNo).query();
                    for (RecommendCorrelationJob recommendJob : recommendedJobs) {
                        jobDetailIds.add(recommendJob.getJob().getId());
                    }
                }
                break;
            case SOURCE_TYPE_FAVORITE_JOBS:
                // Most recently favorited first.
                List<FavoriteJob> favoriteJobs = getDatabaseHelper().getFavoriteJobDao().queryBuilder().join(jobQueryBuilder).orderBy("favoriteDate", false).query();
                for (FavoriteJob favoriteJob : favoriteJobs) {
                    jobDetailIds.add(favoriteJob.getJob().getId());
                }
                break;
            case SOURCE_TYPE_INVITED_JOBS:
                // Same order as InvitedJobLogicImpl.getInvitedJobs, so paging follows the
                // invitation list.
                List<InvitedJob> invitedJobs = getDatabaseHelper().getInvitedJobDao().queryBuilder().join(jobQueryBuilder).orderBy("invitationDate", false).query();
                for (InvitedJob invitedJob : invitedJobs) {
                    jobDetailIds.add(invitedJob.getJob().getId());
                }
                break;
            case SOURCE_TYPE_SINGLE_JOB:
                // No query: the list holds only the requested id.
                jobDetailIds.add(jobId);
                break;
            // Any other source gives an empty list.
            default:
                break;
        }

        return jobDetailIds;
    }

}
