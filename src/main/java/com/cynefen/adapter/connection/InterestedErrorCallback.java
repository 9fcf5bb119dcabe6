/*
 * Turns a failed fetch of interested people into a warning, sending the converted error message to
 * the adapter's presenter.
 */
package com.cynefen.adapter.connection;

import com.cynefen.rx.ErrorMessages;

import rx.functions.Action1;

class InterestedErrorCallback implements Action1<Throwable> {

    final MaybeKnowAdapter adapter;

    InterestedErrorCallback(MaybeKnowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(Throwable error) {
        handleError(error);
    }

    public void handleError(Throwable e) {
        adapter.presenter.showWarning(ErrorMessages.toErrorMessage(e));
    }
}
