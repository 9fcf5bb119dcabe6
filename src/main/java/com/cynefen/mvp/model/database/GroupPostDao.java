/*
 * Declares get, save, update and find operations for GroupPostInfo, each able to throw
 * SQLException, plus two deletions by a String key that declare no checked exception.
 */
package com.cynefen.mvp.model.database;

import com.cynefen.mv_.model.dto.draft.GroupPostInfo;

import java.sql.SQLException;

public interface GroupPostDao {
    GroupPostInfo getGroupPost(String consultId) throws SQLException;

    void saveGroupPost(GroupPostInfo groupPost) throws SQLException;

    void updateGroupPost(GroupPostInfo groupPost) throws SQLException;

    void deleteGroupPost(String makers);

    GroupPostInfo findGroupPost(String targetId) throws SQLException;

    void removeGroupPost(String id);
}
