/*
 * Declares favorite-job storage on top of JobLogic lookups. A favorite flag is set per job id, the
 * whole list can be replaced or cleared, and loadFavoriteJobs takes no arguments and returns
 * nothing.
 */
package com.cynefen.logic;

import com.cynefen.dto.FavoriteJob;

import java.sql.SQLException;
import java.util.List;

public interface FavoriteJobLogic extends JobLogic {

    public void clearFavoriteJobs() throws SQLException;

    public void replaceFavoriteJobs(List<FavoriteJob> favoriteJobs) throws Exception;

    public void setFavorite(String jobId, boolean isFavorite) throws Exception;

    public List<FavoriteJob> getFavoriteJobs() throws SQLException;

    public void loadFavoriteJobs() throws SQLException;
}
