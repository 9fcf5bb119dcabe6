/*
 * Reads and writes applied-job rows through the ORMLite DAOs from the shared database helper,
 * joining each applied job to its job row on reads. Writes upsert a job before its applied job
 * inside one batch. The clear and save calls act only on the applied-job table.
 */
package com.cynefen.logic.impl;

import com.j256.ormlite.dao.Dao;
import com.cynefen.dto.AppliedJob;
import com.cynefen.dto.Job;
import com.cynefen.logic.AppliedJobLogic;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class AppliedJobLogicImpl extends BaseJobLogic implements AppliedJobLogic {
	
	@Override
	public AppliedJob findAppliedJob(String jobId) throws SQLException {
		  // ORMLite's join is an inner join, so an applied job with no matching job row is not
		  // returned; queryForFirst yields null when nothing matches.
		  return getDatabaseHelper().getAppliedJobDao().queryBuilder()
				  .join(getDatabaseHelper().getJobDao().queryBuilder())
				  .where().eq("id", jobId).queryForFirst();
	}

	@Override
	public List<AppliedJob> getAppliedJobs() throws SQLException {
		// Passing false sorts appliedDate descending, so the newest application comes first.
		return getDatabaseHelper().getAppliedJobDao().queryBuilder().orderBy("appliedDate", false)
				.join(getDatabaseHelper().getJobDao().queryBuilder()).query();
	}

	@Override
	public List<AppliedJob> loadAppliedJobs(boolean focus) throws SQLException {
		// This is the same query as getAppliedJobs, narrowed to rows whose focus column equals the
		// flag.
		return getDatabaseHelper().getAppliedJobDao().queryBuilder().orderBy("appliedDate", false)
				.join(getDatabaseHelper().getJobDao().queryBuilder())
				.where().eq("focus", focus)
				.query();
	}

	@Override
	public void replaceAppliedJobs(final List<AppliedJob> appliedJobs) {
		try {
			final Dao<Job, String> jobDao = getDatabaseHelper().getJobDao();
			final Dao<AppliedJob, String> appliedJobDao = getDatabaseHelper().getAppliedJobDao();
			jobDao.callBatchTasks(new Callable<Void>() {
				public Void call() throws SQLException {
					for (AppliedJob appliedJob : appliedJobs) {
						// Each item writes its job and then the applied job itself. Both are
						// upserts, so rows with an existing id are overwritten rather than
						// duplicated, and any failure is rethrown unchecked.
						jobDao.createOrUpdate(appliedJob.getJob());
						appliedJobDao.createOrUpdate(appliedJob);
					}
					return null;
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void clearAppliedJobs() throws SQLException {
		getDatabaseHelper().getAppliedJobDao().deleteBuilder().delete();
	}

	@Override
	public void saveAppliedJob(AppliedJob appliedJob) throws SQLException {
		getDatabaseHelper().getAppliedJobDao().update(appliedJob);
	}
}
