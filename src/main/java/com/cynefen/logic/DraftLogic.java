/*
 * Declares draft storage of two kinds. Group post drafts are keyed by group id, and every group
 * method except deleteGroupDraft declares SQLException. Scene post drafts are deleted by POI id
 * but are read back without an argument.
 */
package com.cynefen.logic;

import com.cynefen.mv_.model.dto.draft.GroupPostInfo;
import com.cynefen.dto.draft.ScenePostInfo;

import java.sql.SQLException;

public interface DraftLogic {

    GroupPostInfo getGroupDraft(String groupId) throws SQLException;

    void saveGroupDraft(GroupPostInfo draft) throws SQLException;

    void deleteGroupDraft(String groupId);

    void updateGroupDraft(GroupPostInfo draft) throws SQLException;

    GroupPostInfo loadGroupDraft(String groupId) throws SQLException;

    void saveSceneDraft(ScenePostInfo draft);

    void deleteSceneDraft(String poiId);

    ScenePostInfo getSceneDraft();

    boolean hasDraft();

    /**
     * Deprecated counterparts of getSceneDraft and hasDraft, with the same signatures.
     */
    @Deprecated
    ScenePostInfo getSceneDraftLegacy();

    @Deprecated
    boolean hasDraftLegacy();

    void clearDrafts();

}
