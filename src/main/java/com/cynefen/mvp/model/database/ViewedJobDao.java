/*
 * Declares a viewed-job lookup and save by job id, plus clearing all entries; each of the three
 * may throw SQLException.
 */
package com.cynefen.mvp.model.database;

import com.cynefen.mv_.model.dto.job.ViewedJob;

import java.sql.SQLException;

public interface ViewedJobDao {
    ViewedJob getViewedJob(String jobId) throws SQLException;

    void clearViewedJobs() throws SQLException;

    void saveViewedJob(String jobId) throws SQLException;
}
