/*
 * Stores and reads job invitations in the local database through ORMLite DAOs taken from the
 * inherited database helper. replaceInvitedJobs writes each invitation together with the Job it
 * points to inside one batch. getInvitedJobs returns invitations joined to their jobs, newest
 * first. loadInvitedJobs empties the invitation table and leaves the Job rows in place.
 */
package com.cynefen.logic.impl;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.cynefen.dto.InvitedJob;
import com.cynefen.dto.Job;
import com.cynefen.logic.InvitedJobLogic;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class InvitedJobLogicImpl extends BaseJobLogic implements InvitedJobLogic {

    private static final String TAG = InvitedJobLogicImpl.class.getSimpleName();

    @Override
    public List<InvitedJob> getInvitedJobs() throws SQLException {
        // The inner join leaves out any invitation whose job row is missing, and invitationDate
        // descending puts the latest invitation first.
        return getDatabaseHelper().getInvitedJobDao().queryBuilder().orderBy("invitationDate", false).join(getDatabaseHelper().getJobDao().queryBuilder()).query();
    }

    @Override
    public void replaceInvitedJobs(final List<InvitedJob> invitedJobs) throws Exception {
        final Dao<Job, String> jobDao = getDatabaseHelper().getJobDao();
        final Dao<InvitedJob, String> invitedJobDao = getDatabaseHelper().getInvitedJobDao();
        try {
            jobDao.callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws SQLException {
                    for (InvitedJob invitedJob : invitedJobs) {
                        // The job is written before the invitation so the invitation's job
                        // reference points to a stored row.
                        jobDao.createOrUpdate(invitedJob.getJob());
                        invitedJobDao.createOrUpdate(invitedJob);
                    }
                    return null;
                }

            });
        } catch (Exception e) {
            Log.e(TAG, "failed to saveInvitedJobs", e);
            // Logged and rethrown so the caller still sees the failure; an empty list writes
            // nothing and succeeds.
            throw e;
        }
    }

    @Override
    public void loadInvitedJobs() throws SQLException {
        getDatabaseHelper().getInvitedJobDao().deleteBuilder().delete();
    }

}
