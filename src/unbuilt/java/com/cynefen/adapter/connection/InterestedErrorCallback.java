package com.cynefen.adapter.connection;

import com.cynefen.common.rx.ErrorMessages;

import rx.c.b_2;

class InterestedErrorCallback implements b_2<Throwable> {

    final MaybeKnowAdapter adapter;

    InterestedErrorCallback(MaybeKnowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(Throwable error) {
        handleError(error);
    }

    public void handleError(Throwable e) {
        // The failure is turned into a message by ErrorMessages before it reaches the presenter.
        adapter.presenter.openUrl(ErrorMessages.getErrorMessage(e));
    }
}
