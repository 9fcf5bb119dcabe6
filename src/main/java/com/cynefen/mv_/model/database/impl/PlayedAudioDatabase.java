/*
 * Records which live audio clips have been played, keyed by cid, through the ORMLite played audio
 * DAO; errors are logged and not rethrown.
 */
package com.cynefen.mv_.model.database.impl;

import com.j256.ormlite.dao.Dao;
import com.cynefen.mv_.model.database.DatabaseModel;
import com.cynefen.mv_.model.database.ReadStateStore;
import com.cynefen.mv_.model.dto.live.PlayedLiveAudio;

import timber.log.Timber;

import java.sql.SQLException;

public class PlayedAudioDatabase extends DatabaseModel implements ReadStateStore {

    @Override
    public boolean isRead(String cid) {
        try {
            Dao<PlayedLiveAudio, String> dao = getHelper().getPlayedLiveAudioDao();
            // A clip counts as played when at least one row has this cid.
            return dao.queryBuilder().where().eq("cid", cid).countOf() > 0;
        } catch (SQLException e) {
            Timber.e(e, "error in isAudioPlayed");
        }
        // Reached only after a failed query, which therefore reports the clip as played.
        return true;
    }

    @Override
    public void markRead(String cid) {
        try {
            Dao<PlayedLiveAudio, String> dao = getHelper().getPlayedLiveAudioDao();
            PlayedLiveAudio audio = new PlayedLiveAudio();
            audio.setCid(cid);
            // Only cid is set on the new row before it is written.
            dao.createOrUpdate(audio);
        } catch (SQLException e) {
            Timber.e(e, "error in savePlayedAudio");
        }
    }
}
