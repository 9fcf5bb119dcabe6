/*
 * Declares per-company job caching keyed by a company id string, on top of JobLogic lookups.
 * putCompanyJobs declares the broad Exception, while the other three methods declare SQLException.
 */
package com.cynefen.logic;

import com.cynefen.dto.Job;

import java.sql.SQLException;
import java.util.List;

public interface CompanyJobLogic extends JobLogic {

    public void removeCompanyJobs(String companyId) throws SQLException;

    public void putCompanyJobs(String companyId, List<Job> jobs) throws Exception;

    public List<Job> getCompanyJobs(String companyId) throws SQLException;

    public void loadCompanyJobs() throws SQLException;
}
