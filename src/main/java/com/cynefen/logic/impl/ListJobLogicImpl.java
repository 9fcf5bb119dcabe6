/*
 * Saves a page of search results. Inside one batch on the ListJob DAO, each Job is written and
 * linked once through a ListJob row. loadJobList removes every link row and leaves the Job rows in
 * place.
 */
package com.cynefen.logic.impl;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.cynefen.dto.Job;
import com.cynefen.dto.ListJob;
import com.cynefen.logic.ListJobLogic;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ListJobLogicImpl extends BaseJobLogic implements ListJobLogic {

    private static final String TAG = ListJobLogicImpl.class.getSimpleName();

    @Override
    public void setJobList(final List<Job> jobs) throws SQLException {
        final Dao<Job, String> jobDao = getDatabaseHelper().getJobDao();
        final Dao<ListJob, String> listJobDao = getDatabaseHelper().getListJobDao();
        try {
            listJobDao.callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws SQLException {
                    for (Job job : jobs) {
                        jobDao.createOrUpdate(job);
                        ListJob listJob = new ListJob();
                        listJob.setJob(job);
                        // A job seen again keeps its existing link, so duplicates within a page or
                        // across pages leave one ListJob row. That row keeps the id from its first
                        // save, and with it its place in ascending id order.
                        ListJob existedListJobRecord = listJobDao.queryBuilder().where().eq("job_id", job.getId()).queryForFirst();
                        if (existedListJobRecord == null) {
                            listJobDao.create(listJob);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Logged only and not rethrown, so callers cannot tell that the save failed.
            Log.e(TAG, "failed to saveJobs", e);
        }
    }

    @Override
    public void loadJobList() throws SQLException {
        getDatabaseHelper().getListJobDao().deleteBuilder().delete();
    }

}
