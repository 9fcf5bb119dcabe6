/*
 * Keeps group-post drafts in the shared Draft table through the helper's Draft Dao, telling them
 * apart by column values. One kind is type 2 with data5 "action_new" and data1 equal to a group
 * id. The other is type 2 with data7 equal to a post id. Save and update remove the earlier
 * matching row before upserting the new one. Get and find wrap the first match as GroupPostInfo,
 * or return null. Delete and remove run a bulk delete over every match.
 */
package com.cynefen.mv_.model.database.impl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.cynefen.mvp.model.database.DatabaseModel;
import com.cynefen.mvp.model.database.GroupPostDao;
import com.cynefen.mv_.model.dto.draft.Draft;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;

import java.sql.SQLException;

public class GroupPostDraftDatabase extends DatabaseModel implements GroupPostDao {

    @Override
    public void saveGroupPost(GroupPostInfo groupPostInfo) throws SQLException {
        Dao<Draft, String> dao = getHelper().getDraftDao();

        // Uses the same three conditions as getGroupPost and deleteGroupPost; queryForFirst yields
        // the first match only, or null when none exists.
        Draft oldDraft = dao.queryBuilder().where().eq("type", 2)
                .and().eq("data5", "action_new")
                .and().eq("data1", groupPostInfo.getGroupId()).queryForFirst();

        // The earlier draft is removed before the upsert, so a row stored under an id different
        // from groupPostInfo's does not stay beside it.
        dao.delete(oldDraft);
        dao.createOrUpdate(groupPostInfo);
    }

    @Override
    public GroupPostInfo getGroupPost(String groupId) throws SQLException {
        Dao<Draft, String> dao = getHelper().getDraftDao();
        Draft draft = dao.queryBuilder().where()
                .eq("type", 2)
                .and()
                .eq("data5", "action_new")
                .and()
                .eq("data1", groupId)
                .queryForFirst();
        // With several matching rows, only the first one returned by the query is used.
        return (draft == null) ? null : new GroupPostInfo(draft);
    }

    @Override
    public void deleteGroupPost(String groupId) {
        try {
            Dao<Draft, String> dao = getHelper().getDraftDao();

            DeleteBuilder<Draft, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where()
                    .eq("type", 2)
                    .and()
                    .eq("data5", "action_new")
                    .and()
                    .eq("data1", groupId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            // SQL failures are printed and swallowed, so callers see no error here, unlike the
            // save, get and find methods, which throw SQLException.
            e.printStackTrace();
        }
    }

    @Override
    public void updateGroupPost(GroupPostInfo groupPostInfo) throws SQLException {
        Dao<Draft, String> dao = getHelper().getDraftDao();

        // Update finds its earlier draft by type and data7 alone, ignoring data1 and data5.
        Draft oldDraft = dao.queryBuilder().where().eq("type", 2)
                .and().eq("data7", groupPostInfo.getPostId()).queryForFirst();

        dao.delete(oldDraft);
        dao.createOrUpdate(groupPostInfo);
    }

    @Override
    public GroupPostInfo findGroupPost(String postId) throws SQLException {
        Dao<Draft, String> dao = getHelper().getDraftDao();
        Draft draft = dao.queryBuilder().where()
                .eq("type", 2)
                .and()
                .eq("data7", postId)
                .queryForFirst();
        return (draft == null) ? null : new GroupPostInfo(draft);
    }

    @Override
    public void removeGroupPost(String postId) {
        try {
            Dao<Draft, String> dao = getHelper().getDraftDao();

            DeleteBuilder<Draft, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where()
                    .eq("type", 2)
                    .and()
                    .eq("data7", postId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
