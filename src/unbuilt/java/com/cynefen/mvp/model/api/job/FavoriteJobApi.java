/*
 * Declares favorite-job list queries: the first page, and a page that starts at a given skip
 * offset.
 */
package com.cynefen.mvp.model.api.job;

import com.cynefen.mv_.model.dto.job.FavoriteJobApiVO;
import com.cynefen.mv_.model.dto.job.FavoriteJobs;

public interface FavoriteJobApi {

    rx.Observable<FavoriteJobApiVO> getFavoriteJobs();

    rx.Observable<FavoriteJobApiVO> getFavoriteJobsFrom(Long skip, FavoriteJobs favoriteJobs);
}
