/*
 * Declares invited-job storage on top of JobLogic lookups: the list is replaced, loaded and read
 * back, and only the replace declares the broad Exception.
 */
package com.cynefen.logic;

import com.cynefen.dto.InvitedJob;

import java.sql.SQLException;
import java.util.List;

public interface InvitedJobLogic extends JobLogic {

    public void replaceInvitedJobs(List<InvitedJob> invitedJobs) throws Exception;

    public void loadInvitedJobs() throws SQLException;

    public List<InvitedJob> getInvitedJobs() throws SQLException;

}
