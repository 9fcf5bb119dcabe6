package com.cynefen.mv_.group.contract;

/**
 * Search results with load-more paging; the hint is toggled separately.
 */
public interface GroupSearchView extends BaseLoadingView {

    void showSearchHint();

    void hideSearchHint();

}
