package com.cynefen.mv_.event.freevip;

import android.content.Context;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.api.event.FreevipApi;
import com.cynefen.mv_.model.api.event.net.RetrofitFreevipApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.event.FreevipApiVO;
import com.cynefen.mv_.event.FreevipContract;
import com.cynefen.mv_.view.ProfilePopupView;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.settings.PrefsStore;

import rx.schedulers.Schedulers;

public class FreevipPresenter implements FreevipContract {
    private FreevipApi api;
    private ProfilePopupView view;
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider;
    private Context context;
    public FreevipPresenter(ProfilePopupView view, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.api = new RetrofitFreevipApi();
        this.lifecycleProvider = lifecycleProvider;
        this.context = CynefenApplication.getInstance();
    }

    @Override
    public void claimFreevip() {
        // The local flag guards the whole flow. It is set only after takeFreevip succeeds, so a
        // failure in either call lets the next claim try again.
        if (!PrefsStore.hadTakenFreeVip()) {
            api.getFreevipInfo().lift(new ResultCheckTransformer()).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY)).subscribe(new rx.functions.Action1<FreevipApiVO>() {
                @Override
                public void call(FreevipApiVO freevipApiVO) {
                    handleClaimResult(freevipApiVO);
                }

                public void handleClaimResult(FreevipApiVO freevipApiVO) {
                    // takeFreevip runs only after the info call passes the result check. The info
                    // payload itself is not read.
                    fetchFreevipStatus();
                }
            }, new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                public void handleError(Throwable throwable) {
                    // Errors are only reported with a readable message. The popup stays open.
                    timber.log.Timber.e(throwable ,ErrorMessages.toErrorMessage(throwable));
                }
            });
        }
    }

    /**
     * Takes the free VIP and remembers that it was taken.
     */
    private void fetchFreevipStatus() {
        api.takeFreevip().lift(new ResultCheckTransformer()).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY)).subscribe(new rx.functions.Action1<BaseValue>() {
            @Override
            public void call(BaseValue baseValue) {
                handleFetchResult(baseValue);
            }

            public void handleFetchResult(BaseValue baseValue) {
                // The flag is written before dismissing, so a successful take is never repeated on
                // this install.
                PrefsStore.setHadTakenFreeVip(true);
                view.dismiss();

            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {

                timber.log.Timber.e(throwable ,ErrorMessages.toErrorMessage(throwable));
            }
        });
    }
}
