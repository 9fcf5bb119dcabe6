/*
 * Keeps group post drafts in the draft table, where a row counts as a group draft when type is
 * Draft.TYPE_GROUP. A draft for a new post is keyed by data5 "action_new" plus the group id in
 * data1. A draft for an existing post is keyed by the post id in data7. save and update delete the
 * matching row first and then write the given GroupPostInfo, which the DAO accepts as a Draft.
 * Lookups wrap the row they find in a new GroupPostInfo.
 */
package com.cynefen.mv_.model.database.impl;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.cynefen.mv_.model.database.DatabaseModel;
import com.cynefen.mv_.model.database.DraftStore;
import com.cynefen.mv_.model.dto.draft.Draft;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;

import java.sql.SQLException;


/**
 * Data Access Object which contained all of the interface which is responsible for {@link Draft} object
 */
public class DraftDatabase extends DatabaseModel implements DraftStore {

    @Override
    public void save(GroupPostInfo groupPostInfo) throws SQLException {
        Dao<Draft, String> daoDraft = getHelper().getDraftDao();
        // Finds the group's existing new-post draft so that it can be replaced.
        Draft originDraft = daoDraft.queryBuilder()
                .where()
                .eq("type", Draft.TYPE_GROUP)
                .and()
                .eq("data5", "action_new")
                .and()
                .eq("data1", groupPostInfo.getGroupId())
                .queryForFirst();
        // Deleting before writing leaves one draft for the group even when the new object carries
        // a different id.
        daoDraft.delete(originDraft);
        daoDraft.createOrUpdate(groupPostInfo);
    }

    @Override
    public GroupPostInfo getDraft(String groupId) {
        // Lombok does not run in this build, so the checked exception is rethrown here (what @SneakyThrows did).
        try {
            Dao<Draft, String> dao = getHelper().getDraftDao();
            Draft draft = dao.queryBuilder()
                    .where()
                    .eq("type", Draft.TYPE_GROUP)
                    .and()
                    .eq("data5", "action_new")
                    .and()
                    .eq("data1", groupId)
                    .queryForFirst();
            // Returns null when nothing matches, not an empty object.
            return draft == null ? null : new GroupPostInfo(draft) ;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void delete(String groupId) {
        try {
            Dao<Draft, String> dao = getHelper().getDraftDao();
            DeleteBuilder<Draft, String> deleteBuilder = dao.deleteBuilder();
            // Uses the same three-part key as getDraft, so only the group's new-post draft is
            // removed.
            deleteBuilder.where()
                    .eq("type", Draft.TYPE_GROUP)
                    .and()
                    .eq("data5", "action_new")
                    .and()
                    .eq("data1", groupId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void update(GroupPostInfo groupPostInfo) throws SQLException {
        Dao<Draft, String> daoDraft = getHelper().getDraftDao();
        // The edit draft is matched by the post id in data7 alone, without the data5 check used
        // for new posts.
        Draft originDraft = daoDraft.queryBuilder()
                .where()
                .eq("type", Draft.TYPE_GROUP)
                .and()
                .eq("data7", groupPostInfo.getPostId())
                .queryForFirst();
        daoDraft.delete(originDraft);
        daoDraft.createOrUpdate(groupPostInfo);
    }

    @Override
    public GroupPostInfo findDraft(String postId) {
        // Lombok does not run in this build, so the checked exception is rethrown here (what @SneakyThrows did).
        try {
            Dao<Draft, String> dao = getHelper().getDraftDao();
            Draft draft = dao.queryBuilder()
                    .where()
                    .eq("type", Draft.TYPE_GROUP)
                    .and()
                    .eq("data7", postId)
                    .queryForFirst();
            return draft == null ? null : new GroupPostInfo(draft) ;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void clearDraft(String postId) {
        try {
            Dao<Draft, String> dao = getHelper().getDraftDao();
            DeleteBuilder<Draft, String> deleteBuilder = dao.deleteBuilder();
            // Removes group drafts whose data7 holds this post id.
            deleteBuilder.where()
                    .eq("type", Draft.TYPE_GROUP)
                    .and()
                    .eq("data7", postId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
