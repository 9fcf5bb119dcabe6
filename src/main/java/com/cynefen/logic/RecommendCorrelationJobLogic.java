/*
 * Declares recommended-job storage keyed by a type string plus a Long company id, which save and
 * get both use. refreshRecommendJobs takes a Long job id instead.
 */
package com.cynefen.logic;

import com.cynefen.dto.Job;

import java.sql.SQLException;
import java.util.List;

public interface RecommendCorrelationJobLogic extends JobLogic {

    public void saveRecommendJobs(List<Job> jobs, String type, Long companyId) throws Exception;

    public List<Job> getRecommendJobs(String type, Long companyId) throws SQLException;

    public void loadRecommendJobs() throws SQLException;

    public void refreshRecommendJobs(Long jobId) throws SQLException;

}
