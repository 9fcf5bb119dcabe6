/*
 * Keeps post drafts in two places: older scene drafts as separate keys in shared preferences, read
 * and cleared by the legacy methods, and newer drafts as rows in the draft table, told apart by
 * type and by generic data columns. Scene drafts are single: saving deletes earlier rows, and
 * reading deletes the row it returns. Group drafts for a new post are keyed by the group id in
 * data1 with data5 set to "action_new", while drafts of an existing post are keyed by the post id
 * in data7. Methods that catch SQLException print the stack trace and return a default.
 */
package com.cynefen.logic.impl;

import android.content.SharedPreferences;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cynefen.mv_.model.dto.draft.Draft;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;
import com.cynefen.dto.draft.ScenePostInfo;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.logic.BaseLogic;
import com.cynefen.logic.DraftLogic;

import java.sql.SQLException;

public class DraftLogicImpl extends BaseLogic implements DraftLogic {
    @Override
    public boolean hasDraftLegacy() {
        SharedPreferences sharedPreferences = PreferenceHelper.getPrefs();
        // False when the flag was never written or was removed by clearDrafts.
        return sharedPreferences.getBoolean("pref_draft_exists", false);
    }

    @Override
    public ScenePostInfo getSceneDraftLegacy() {
        SharedPreferences sharedPreferences = PreferenceHelper.getPrefs();

        ScenePostInfo scenePostInfo = new ScenePostInfo();
        // Each missing key becomes an empty string, so a non-null object is returned even when no
        // legacy draft exists.
        scenePostInfo.setSubject(sharedPreferences.getString("pref_draft_title", ""));
        scenePostInfo.setSceneType(sharedPreferences.getString("pref_draft_type", ""));
        scenePostInfo.setContent(sharedPreferences.getString("pref_draft_content", ""));
        scenePostInfo.setLatitude(sharedPreferences.getString("pref_draft_latitude", ""));
        scenePostInfo.setLongitude(sharedPreferences.getString("pref_draft_longitude", ""));
        scenePostInfo.setAddress(sharedPreferences.getString("pref_draft_address_name", ""));
        scenePostInfo.setCityName(sharedPreferences.getString("pref_draft_city_name", ""));
        scenePostInfo.setImages(sharedPreferences.getString("pref_draft_imgs", ""));

        return scenePostInfo;
    }

    @Override
    public boolean hasDraft() {
        boolean exists = false;
        try {
            // Counts scene-type rows; an SQLException is printed and reported as no draft.
            exists = getDatabaseHelper().getDraftDao().queryBuilder().where().eq("type", Draft.TYPE_SCENE).countOf() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return exists;
    }

    @Override
    public ScenePostInfo getSceneDraft() {
        ScenePostInfo scenePostInfo = null;
        try {
            Dao<Draft, String> draftDao = getDatabaseHelper().getDraftDao();
            Draft draft = draftDao.queryBuilder().where().eq("type", Draft.TYPE_SCENE).queryForFirst();
            // The row is deleted as it is read, so a second call does not find it again; the
            // returned object is built from the fetched draft after the delete.
            draftDao.delete(draft);
            scenePostInfo = new ScenePostInfo(draft);
        } catch (SQLException e){
            e.printStackTrace();
        }
        return scenePostInfo;
    }

    @Override
    public void saveSceneDraft(ScenePostInfo scenePostInfo) {
        try {
            Dao draftDao = getDatabaseHelper().getDraftDao();
            // Deletes every row whose type column is 1 before writing the new one.
            draftDao.delete(draftDao.queryForEq("type", Integer.valueOf(1)));
            draftDao.createOrUpdate(scenePostInfo);
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    @Override
    public void clearDrafts() {
        SharedPreferences sharedPreferences = PreferenceHelper.getPrefs();
        // apply writes asynchronously; only the legacy preference keys are removed, not draft rows
        // in the database.
        sharedPreferences.edit().remove("pref_draft_exists")
                .remove("pref_draft_title")
                .remove("pref_draft_type")
                .remove("pref_draft_content")
                .remove("pref_draft_latitude")
                .remove("pref_draft_longitude")
                .remove("pref_draft_address_name")
                .remove("pref_draft_city_name")
                .remove("pref_draft_imgs")
                .apply();
    }

    @Override
    public void saveGroupDraft(GroupPostInfo draftPostInfo) throws SQLException {
        Dao<Draft, String> postInfoDao = getDatabaseHelper().getDraftDao();
        // At most one new-post draft is kept per group. The old one is found by TYPE_GROUP,
        // "action_new" and the group id, and deleted before the new one is written.
        Draft existDraft = postInfoDao.queryBuilder().where().eq("type", Draft.TYPE_GROUP)
                .and().eq("data5", "action_new")
                .and().eq("data1", draftPostInfo.getGroupId())
                .queryForFirst();
        postInfoDao.delete(existDraft);
        postInfoDao.createOrUpdate(draftPostInfo);
    }

    @Override
    public GroupPostInfo getGroupDraft(String groupId) throws SQLException {
        Dao<Draft, String> postInfoDao = getDatabaseHelper().getDraftDao();
        Draft existDraft = postInfoDao.queryBuilder().where().eq("type", Draft.TYPE_GROUP)
                .and()
                .eq("data5", "action_new")
                .and()
                .eq("data1", groupId)
                .queryForFirst();
        // null when no new-post draft exists for that group.
        GroupPostInfo postInfo = existDraft == null ? null : new GroupPostInfo(existDraft);
        return postInfo;
    }

    @Override
    public void deleteGroupDraft(String groupId) {
        try {
            Dao<Draft, String> postInfoDao = getDatabaseHelper().getDraftDao();
            DeleteBuilder<Draft, String> deleteBuilder = postInfoDao.deleteBuilder();
            // Uses the same three conditions as saveGroupDraft and getGroupDraft, so it targets
            // the drafts those methods write and read.
            deleteBuilder.where().eq("type", Draft.TYPE_GROUP)
                    .and()
                    .eq("data5", "action_new")
                    .and()
                    .eq("data1", groupId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateGroupDraft(GroupPostInfo gPostInfo) throws SQLException {
        Dao<Draft, String> draftDao = getDatabaseHelper().getDraftDao();
        // Drafts for an existing post are matched on data7 holding the post id, not on the
        // group-based key used for new posts.
        Draft existDraft = draftDao.queryBuilder().where().eq("type", Draft.TYPE_GROUP)
                .and()
                .eq("data7", gPostInfo.getPostId())
                .queryForFirst();
        // The old row is deleted before the new one is written, so repeated updates for one post
        // id replace the draft rather than add to it.
        draftDao.delete(existDraft);
        draftDao.createOrUpdate(gPostInfo);
    }

    @Override
    public GroupPostInfo loadGroupDraft(String postId) throws SQLException {
        QueryBuilder<Draft, String> draftQueryBuilder = getDatabaseHelper().getDraftDao().queryBuilder();

        draftQueryBuilder.where()
                .eq("type", Draft.TYPE_GROUP)
                .and().eq("data7", postId);
        Draft draft = draftQueryBuilder.queryForFirst();
        GroupPostInfo postInfo = draft == null ? null :  new GroupPostInfo(draft);
        return postInfo;
    }

    @Override
    public void deleteSceneDraft(String postId) {
        try {
            Dao<Draft, String> postInfoDao = getDatabaseHelper().getDraftDao();
            DeleteBuilder<Draft, String> deleteBuilder = postInfoDao.deleteBuilder();
            // Matches TYPE_GROUP with data7, the same key loadGroupDraft reads, so it removes the
            // drafts that method would return.
            deleteBuilder.where().eq("type", Draft.TYPE_GROUP)
                    .and()
                    .eq("data7", postId);
            deleteBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
