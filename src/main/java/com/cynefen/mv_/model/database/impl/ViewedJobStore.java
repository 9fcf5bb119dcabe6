/*
 * Answers, through the ContactStore interface, which job ids have a row in the viewed-job table,
 * and writes rows to that table or empties it. checkContacts runs one IN query for all the ids.
 * removeContact writes a row through createOrUpdate, and clear deletes every row.
 */
package com.cynefen.mv_.model.database.impl;

import com.j256.ormlite.dao.Dao;
import com.cynefen.mv_.model.database.ContactStore;
import com.cynefen.mv_.model.database.DatabaseModel;
import com.cynefen.mv_.model.dto.job.ViewedJob;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewedJobStore extends DatabaseModel implements ContactStore {

    private static final String tag = ViewedJobStore.class.getSimpleName();

    @Override
    public Map<String, Boolean> checkContacts(Iterable<String> ids) throws SQLException {

        Map<String, Boolean> checkResult = new HashMap<>();

        // Every requested id starts as false, and duplicate ids collapse into one key.
        for (String id : ids) {
            checkResult.put(id, false);
        }

        List<ViewedJob> viewedJobs = getHelper().getViewedJobDao().queryBuilder().where()
                .in("jid", ids)
                .query();
        // Each matching row flips its id to true; for example, ids [a, b] with only b in the table
        // give {a=false, b=true}.
        for (ViewedJob viewedJob : viewedJobs) {
            checkResult.put(viewedJob.getJid(), true);
        }
        return checkResult;
    }

    @Override
    public void removeContact(String viewedJobId) throws SQLException {
        Dao<ViewedJob, String> dao = getHelper().getViewedJobDao();
        ViewedJob viewedJob = new ViewedJob();
        viewedJob.setJid(viewedJobId);
        // createOrUpdate keyed on jid means a repeated id updates the same row instead of adding a
        // second one.
        dao.createOrUpdate(viewedJob);
    }

    @Override
    public void clear() throws SQLException {
        getHelper().getViewedJobDao().deleteBuilder().delete();
    }
}
