/*
 * Handles a failed company request: it clears the loading indicator and shows the error text as a
 * toast, and the job list request is never started.
 */
package com.cynefen.ui.activity.job;

import com.cynefen.rx.ErrorMessages;

import rx.functions.Action1;

class CompanyInfoErrorCallback implements Action1<Throwable> {

    final CompanyDetailActivity activity;

    CompanyInfoErrorCallback(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        showError(throwable);
    }

    public void showError(Throwable throwable) {
        activity.hideLoading();
        activity.showToast(ErrorMessages.toErrorMessage(throwable));
    }

}
