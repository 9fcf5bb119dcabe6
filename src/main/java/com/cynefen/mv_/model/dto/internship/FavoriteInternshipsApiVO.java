/*
 * Wraps a list of FavoriteInternships in a field named favorite; the getter returns the stored
 * list itself, null until set.
 */
package com.cynefen.mv_.model.dto.internship;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

public class FavoriteInternshipsApiVO extends BaseValue{

    private List<FavoriteInternships> favorite;

    public List<FavoriteInternships> getFavorite() {
        return favorite;
    }

    public void setFavorite(List<FavoriteInternships> favorite) {
        this.favorite = favorite;
    }
}
