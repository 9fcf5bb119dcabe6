/*
 * Declares storage operations for jobs the user has applied to, on top of the job lookups
 * inherited from JobLogic. Every method except replaceAppliedJobs declares SQLException.
 * loadAppliedJobs takes a grouping flag, while getAppliedJobs takes no arguments.
 */
package com.cynefen.logic;

import com.cynefen.dto.AppliedJob;

import java.sql.SQLException;
import java.util.List;

public interface AppliedJobLogic extends JobLogic {

    public void clearAppliedJobs() throws SQLException;

    public void replaceAppliedJobs(List<AppliedJob> appliedJobs);

    public void saveAppliedJob(AppliedJob appliedJob) throws SQLException;

    public List<AppliedJob> loadAppliedJobs(boolean isGrouped) throws SQLException;

    public List<AppliedJob> getAppliedJobs() throws SQLException;

    public AppliedJob findAppliedJob(String jobId) throws SQLException;

}
