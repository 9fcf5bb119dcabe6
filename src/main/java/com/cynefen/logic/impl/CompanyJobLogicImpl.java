/*
 * Links job rows to a company through a CompanyJob join table, using the job DAO and the
 * company-job DAO from the shared database helper. Saving writes each job and adds a link row only
 * if none exists yet for that job and company. Reading joins jobs to one company's link rows,
 * newest createdAt first. Both delete methods remove only link rows, never job rows.
 */
package com.cynefen.logic.impl;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cynefen.dto.CompanyJob;
import com.cynefen.dto.Job;
import com.cynefen.logic.CompanyJobLogic;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class CompanyJobLogicImpl extends BaseJobLogic implements CompanyJobLogic{
    
    private static final String TAG = CompanyJobLogicImpl.class.getSimpleName();

    @Override
    public List<Job> getCompanyJobs(String companyId) throws SQLException {
        QueryBuilder<CompanyJob, String> companyJobQueryBuilder = getDatabaseHelper().getCompanyJobDao().queryBuilder();
        companyJobQueryBuilder.where().eq("companyId", companyId);
        QueryBuilder<Job, String> jobQueryBuilder = getDatabaseHelper().getJobDao().queryBuilder();
        // The join keeps only jobs that have a link row; the companyId condition set on the link
        // builder applies inside that join.
        return jobQueryBuilder.orderBy("createdAt", false).join(companyJobQueryBuilder).query();
    }
    
    @Override
    public void putCompanyJobs(final String companyId, final List<Job> jobs) throws Exception {
        try {
            final Dao<Job, String> jobDao = getDatabaseHelper().getJobDao();
            final Dao<CompanyJob, String> companyJobDao = getDatabaseHelper().getCompanyJobDao();
            // callBatchTasks runs the whole loop as one batch instead of committing each job on
            // its own.
            jobDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for(Job job : jobs){
                        jobDao.createOrUpdate(job);
                        CompanyJob companyJob = new CompanyJob();
                        companyJob.setJob(job);
                        companyJob.setCompanyId(companyId);
                        // Looks for an existing link by job_id and companyId, so saving the same
                        // job for the same company twice leaves one link row.
                        CompanyJob existCompanyJob = companyJobDao.queryBuilder().where().eq("job_id", job.getId()).and().eq("companyId", companyId).queryForFirst();
                        if(existCompanyJob == null){
                            companyJobDao.create(companyJob);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e){
            Log.e(TAG, "failed to saveJobs ", e);
            // Rethrown after logging so the caller still sees the failure.
            throw e;
        }
    }

    @Override
    public void removeCompanyJobs(String companyId) throws SQLException {
        // 删除该企业下所有关联的工作机会
        DeleteBuilder<CompanyJob, String> deleteBuilder = getDatabaseHelper().getCompanyJobDao().deleteBuilder();
        deleteBuilder.where().eq("companyId", companyId);
        deleteBuilder.delete();
    }

    @Override
    public void loadCompanyJobs() throws SQLException {
        DeleteBuilder<CompanyJob, String> deleteBuilder = getDatabaseHelper().getCompanyJobDao().deleteBuilder();
        // No where clause: every link row for every company is deleted.
        deleteBuilder.delete();
    }
    
}
