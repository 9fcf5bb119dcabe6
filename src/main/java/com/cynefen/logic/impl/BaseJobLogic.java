/*
 * Provides job-table access that AppliedJobLogicImpl inherits: a lookup by id that yields null
 * when nothing matches, an upsert, and a delete of every job row.
 */
package com.cynefen.logic.impl;

import com.cynefen.dto.Job;
import com.cynefen.logic.BaseLogic;
import com.cynefen.logic.JobLogic;

import java.sql.SQLException;

public class BaseJobLogic extends BaseLogic implements JobLogic {

	@Override
	public Job findJob(String jobId) throws SQLException {
		return getDatabaseHelper()
				.getJobDao()
				.queryBuilder()
				.where()
				.eq("id", jobId).queryForFirst();
	}

	@Override
	public void updateJob(Job job) throws SQLException {
		getDatabaseHelper().getJobDao().createOrUpdate(job);
	}

	@Override
	public void reloadJobs() throws SQLException {
		getDatabaseHelper().getJobDao().deleteBuilder().delete();
	}
}
