/*
 * Declares job-detail paging: listJobDetailIds returns the job ids from a chosen source, and
 * getJobDetail fetches one job by id.
 */
package com.cynefen.logic;

import com.cynefen.dto.Job;

import java.sql.SQLException;
import java.util.List;

public interface JobDetailLogic {

    /**
     * Selects the list the ids come from; the keyword, location and company id arguments are
     * passed alongside it.
     */
    public enum DataSource {
        SOURCE_TYPE_SEARCH,
        SOURCE_TYPE_COMPANY_JOBS,
        SOURCE_TYPE_RECOMMEND_JOBS,
        SOURCE_TYPE_INVITED_JOBS,
        SOURCE_TYPE_FAVORITE_JOBS,
        SOURCE_TYPE_SINGLE_JOB
    }

    public List<String> listJobDetailIds(DataSource type, String keyword, String location, Long companyId) throws SQLException;

    public Job getJobDetail(String jobId) throws SQLException;
}
