/*
 * Declares storage of group post drafts by id, where save and update may throw SQLException while
 * lookups, deletion and clearing declare no checked exception.
 */
package com.cynefen.mv_.model.database;

import com.cynefen.mv_.model.dto.draft.GroupPostInfo;

import java.sql.SQLException;

public interface DraftStore {
    public void save(GroupPostInfo draft) throws SQLException;

    public void update(GroupPostInfo draft) throws SQLException;

    public GroupPostInfo getDraft(String id);

    public GroupPostInfo findDraft(String id);

    public void delete(String id);

    public void clearDraft(String id);
}
