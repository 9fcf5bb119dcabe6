/*
 * Lets a presenter show, hide or switch off load-more indicators.
 */
package com.cynefen.mv_.group.contract;

public interface BaseLoadingView {


    public void showLoadingMore();

    public void hideLoadingMore();

    public void setLoadingEnabled(boolean loadingEnabled);


}
