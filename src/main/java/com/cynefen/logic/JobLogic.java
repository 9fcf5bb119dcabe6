/*
 * Declares job lookup by id, reload and update. Seven interfaces here inherit these methods,
 * NotificationDBLogic among them.
 */
package com.cynefen.logic;

import com.cynefen.dto.Job;

import java.sql.SQLException;

public interface JobLogic {

    public Job findJob(String jobId) throws SQLException;

    public void reloadJobs() throws SQLException;

    public void updateJob(Job job) throws SQLException;
}
