/*
 * Keyword display contract: add, remove or list keyword strings, hide them, and show images and an
 * id.
 */
package com.cynefen.mv_.career;

import com.cynefen.data.common.Image;

import java.util.List;

public interface KeywordView {

    void showImage(Image image);

    void showKeywords();

    void showKeyword(String keyword);

    void removeKeyword(String keyword);

    void showKeywordList(List<String> keywords);

    void showImages(List<Image> images);

    void hideKeywords();

    void showId(Long id);

}
