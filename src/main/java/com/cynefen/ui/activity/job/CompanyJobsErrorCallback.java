/*
 * Handles a failed job list request by showing only the error text, because the company callback
 * hid the loading indicator before this request started.
 */
package com.cynefen.ui.activity.job;

import com.cynefen.rx.ErrorMessages;

import rx.functions.Action1;

class CompanyJobsErrorCallback implements Action1<Throwable> {

    final CompanyDetailActivity activity;

    CompanyJobsErrorCallback(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        showError(throwable);
    }

    public void showError(Throwable throwable) {
        activity.showToast(ErrorMessages.toErrorMessage(throwable));
    }

}
