/*
 * Keeps the user's favourite jobs as FavoriteJob rows linked to job rows, and reads them joined to
 * their jobs, newest favoriteDate first. Writes run inside callBatchTasks, and batch failures are
 * logged and rethrown. setFavorite keeps the favorite flag on the FavoriteJob row and on its Job
 * row in step by updating both in one batch. The two delete methods differ: one empties the table,
 * and the other removes only rows whose flag is false.
 */
package com.cynefen.logic.impl;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cynefen.dto.FavoriteJob;
import com.cynefen.dto.Job;
import com.cynefen.logic.FavoriteJobLogic;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class FavoriteJobLogicImpl extends BaseJobLogic implements FavoriteJobLogic {
    
    private static final String TAG = FavoriteJobLogicImpl.class.getSimpleName();

    @Override
    public List<FavoriteJob> getFavoriteJobs() throws SQLException {
        // Inner join, so favourites whose job row is missing are not returned.
        return getDatabaseHelper().getFavoriteJobDao().queryBuilder().orderBy("favoriteDate", false).join(getDatabaseHelper().getJobDao().queryBuilder()).query();
    }

    @Override
    public void replaceFavoriteJobs(List<FavoriteJob> favoriteJobs) throws Exception{
        final List<FavoriteJob> saveFavoriteJobs = favoriteJobs;
        final Dao<Job, String> jobDao = getDatabaseHelper().getJobDao();
        final Dao<FavoriteJob, String> favoriteJobDao = getDatabaseHelper().getFavoriteJobDao();
        try {
            jobDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for (FavoriteJob favoriteJob : saveFavoriteJobs) {
                        // In each pass the job row is saved before its favourite row.
                        jobDao.createOrUpdate(favoriteJob.getJob());
                        favoriteJobDao.createOrUpdate(favoriteJob);
                    }
                    return null;
                }
            });
        } catch (Exception e){
            Log.e(TAG, "failed to saveFavoriteJobs", e);
            throw e;
        }
    }

    @Override
    public void loadFavoriteJobs() throws SQLException {
        DeleteBuilder<FavoriteJob, String> deleteBuilder = getDatabaseHelper().getFavoriteJobDao().deleteBuilder();
        // No where clause: every favourite row is removed, while job rows are kept.
        deleteBuilder.delete();
    }

    @Override
    public void clearFavoriteJobs() throws SQLException {
        DeleteBuilder<FavoriteJob, String> deleteBuilder = getDatabaseHelper().getFavoriteJobDao().deleteBuilder();
        // Only rows flagged false are removed, for example a job after setFavorite(id, false).
        deleteBuilder.where().eq("favorite", false);
        deleteBuilder.delete();
    }

    @Override
    public void setFavorite(final String jobId, final boolean favorite) throws Exception {
        final Dao<FavoriteJob, String> favoriteJobDao = getDatabaseHelper().getFavoriteJobDao();
        final UpdateBuilder<FavoriteJob, String> favoriteBuilder = favoriteJobDao.updateBuilder();
        try {
            favoriteJobDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    // The FavoriteJob row is matched by its jid column, while the Job row below is
                    // matched by id; both receive the same flag value.
                    favoriteBuilder.updateColumnValue("favorite", favorite);
                    favoriteBuilder.where().eq("jid", jobId);
                    PreparedUpdate<FavoriteJob> prepare = favoriteBuilder.prepare();
                    favoriteJobDao.update(prepare);
                    Dao<Job, String> jobDao = getDatabaseHelper().getJobDao();
                    UpdateBuilder<Job, String> jobUpdateBuilder = jobDao.updateBuilder();
                    jobUpdateBuilder.updateColumnValue("favorite", favorite);
                    jobUpdateBuilder.where().eq("id", jobId);
                    jobDao.update(jobUpdateBuilder.prepare());
                    return null;
                }
            });
        } catch (Exception e){
            Log.e(TAG, "failed to updateFavoriteFlg", e);
            // Rethrown after logging so the caller sees the failure.
            throw e;
        }
    }
}
