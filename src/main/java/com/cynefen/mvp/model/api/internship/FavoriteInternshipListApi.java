/*
 * Declares how favorite internships are loaded asynchronously: a first page, then later pages that
 * continue after a given favorites item.
 */
package com.cynefen.mvp.model.api.internship;

import com.cynefen.mv_.model.dto.internship.FavoriteInternships;
import com.cynefen.mv_.model.dto.internship.FavoriteInternshipsApiVO;

import rx.Observable;

public interface FavoriteInternshipListApi {
    Observable<FavoriteInternshipsApiVO> getFavoriteInternships();
    Observable<FavoriteInternshipsApiVO> getFavoriteInternshipsAfter(FavoriteInternships favoriteInternship);
}
