/*
 * Loads one ad over the network, keeps it, and drives a GroupHandpickView from it. loadAd must run
 * first, because its success callback stores the ad that openAd later reads and shows the banner.
 * The request runs on an IO thread and delivers on the main thread. It is dropped once the
 * fragment's view is destroyed, so callbacks never reach a torn-down view.
 */
package com.cynefen.mv_.ad.impl;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.ad.GroupHandpickAdApi;
import com.cynefen.mv_.model.api.ad.net.RetrofitGroupHandpickAdApi;
import com.cynefen.mv_.model.dto.ad.GroupHandpickAd;
import com.cynefen.mv_.ad.HandpickAdPresenter;
import com.cynefen.mv_.group.ui.GroupHandpickView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HandpickAdPresenterImpl implements HandpickAdPresenter {

    private GroupHandpickView view;
    private FragmentLifecycleProvider lifecycle;
    private GroupHandpickAdApi adApi;
    /**
     * Null until loadAd succeeds; each later success replaces it.
     */
    private GroupHandpickAd handpickAd;

    public HandpickAdPresenterImpl(GroupHandpickView view, FragmentLifecycleProvider lifecycle) {
        this.view = view;
        this.lifecycle = lifecycle;
        adApi = new RetrofitGroupHandpickAdApi();
    }

    @Override
    public void openAd() {
        // Before any successful load this is a no-op, and an ad without a URL is ignored as well.
        if (handpickAd != null) {
            Optional<String> adUrl = Optional.ofNullable(handpickAd.getUrl());
            if (adUrl.isPresent()) {
                view.showError(adUrl.get());
            }
        }
    }

    @Override
    public void closeAd() {
        view.showEmpty();
    }

    @Override
    public void loadAd() {
        // Order of the chain: ResultCheckTransformer sees the raw response, work moves to IO,
        // results come back on the main thread for the view calls, and the subscription ends at
        // DESTROY_VIEW.
        adApi.fetchHandpickAd()
                .lift(new ResultCheckTransformer<GroupHandpickAd>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<GroupHandpickAd>() {
                    @Override
                    public void call(GroupHandpickAd handpickAd) {
                        onAdLoaded(handpickAd);
                    }

                    void onAdLoaded(GroupHandpickAd adModel) {
                        HandpickAdPresenterImpl.this.handpickAd = adModel;
                        // An empty or null banner path leaves the view unchanged, but the ad is
                        // still kept for openAd.
                        if (!TextUtils.isEmpty(adModel.getBannerPath())) {
                            view.showBanner(adModel.getBannerPath());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onAdError(throwable);
                    }

                    void onAdError(Throwable throwable) {
                        // Failures are only logged; the view is not told.
                        String errorMsg = ErrorMessages.toErrorMessage(throwable);
                        timber.log.Timber.e(errorMsg, throwable);
                    }
                });
    }

}
