/*
 * Declares a single job list on top of JobLogic: setJobList stores a list, and loadJobList takes
 * no arguments.
 */
package com.cynefen.logic;

import com.cynefen.dto.Job;

import java.sql.SQLException;
import java.util.List;

public interface ListJobLogic extends JobLogic {

    public void setJobList(List<Job> jobList) throws SQLException;

    public void loadJobList() throws SQLException;

}
