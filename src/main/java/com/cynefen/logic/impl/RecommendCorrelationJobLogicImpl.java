/*
 * Stores and reads groups of recommended jobs, where each RecommendCorrelationJob row links a Job
 * to a jid and a batchNo. saveRecommendJobs replaces one jid-and-batch group inside a batch,
 * writing each Job and creating a fresh link row for it. getRecommendJobs reads a group's jobs
 * back. refreshRecommendJobs drops one batch and loadRecommendJobs drops all link rows, and both
 * leave the Job rows.
 */
package com.cynefen.logic.impl;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cynefen.dto.Job;
import com.cynefen.dto.RecommendCorrelationJob;
import com.cynefen.logic.RecommendCorrelationJobLogic;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class RecommendCorrelationJobLogicImpl extends BaseJobLogic implements RecommendCorrelationJobLogic {

    private static final String TAG = RecommendCorrelationJobLogicImpl.class.getSimpleName();

    @Override
    public List<Job> getRecommendJobs(String jid, Long batchNo) throws SQLException {
        QueryBuilder<RecommendCorrelationJob, String> recommendJobQueryBuilder = getDatabaseHelper().getRecommendCorrelationJobDao().queryBuilder();
        // The filter is set on this builder itself, so it applies when the builder is joined
        // below.
        recommendJobQueryBuilder.where().eq("jid", jid).and().eq("batchNo", batchNo);

        QueryBuilder<Job, String> jobQueryBuilder = getDatabaseHelper().getJobDao().queryBuilder();
        // Job is the outer table, so the result is Job objects, newest createdAt first.
        jobQueryBuilder.join(recommendJobQueryBuilder);
        List<Job> recommendJobs = jobQueryBuilder.orderBy("createdAt", false).query();
        return recommendJobs;
    }

    @Override
    public void saveRecommendJobs(final List<Job> jobs, final String jid, final Long batchNo) throws Exception {
        final Dao<Job, String> jobDao = getDatabaseHelper().getJobDao();
        final Dao<RecommendCorrelationJob, String> recommendJobDao = getDatabaseHelper().getRecommendCorrelationJobDao();
        try {
            jobDao.callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws SQLException {
                    //delete existing records
                    DeleteBuilder<RecommendCorrelationJob, String> deleteBuilder = recommendJobDao.deleteBuilder();
                    // Clearing the group first means saving the same jid and batchNo twice leaves
                    // only the second list, not a mix of both.
                    deleteBuilder.where().eq("jid", jid).and().eq("batchNo", batchNo);
                    deleteBuilder.delete();
                    //save new records
                    for (Job job : jobs) {
                        jobDao.createOrUpdate(job);

                        RecommendCorrelationJob recommendJob = new RecommendCorrelationJob();
                        recommendJob.setJob(job);
                        recommendJob.setJid(jid);
                        recommendJob.setBatchNo(batchNo);
                        // A new link row is inserted on every save; the delete above keeps the old
                        // rows from staying alongside.
                        recommendJobDao.create(recommendJob);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "failed to saveRecommendCorrelationJobs", e);
            // Logged and rethrown; the caller decides how to handle the failed save.
            throw e;
        }
    }

    @Override
    public void refreshRecommendJobs(Long batchNo) throws SQLException {
        DeleteBuilder<RecommendCorrelationJob, String> deleteBuilder = getDatabaseHelper().getRecommendCorrelationJobDao().deleteBuilder();
        // Removes the batch for every jid at once.
        deleteBuilder.where().eq("batchNo", batchNo);
        deleteBuilder.delete();
    }

    @Override
    public void loadRecommendJobs() throws SQLException {
        getDatabaseHelper().getRecommendCorrelationJobDao().deleteBuilder().delete();
    }


}
