/*
 * Contract for an ad presenter: open, close and load one ad.
 */
package com.cynefen.mv_.ad;

public interface HandpickAdPresenter {

    public void openAd();

    public void closeAd();

    /**
     * 获取广告
     */
    public void loadAd();
}
