/*
 * Error handler for the push-binding request. call casts the delivered Object to Throwable and
 * passes its ErrorMessages text to f.a.a_2.b. The bound flag stays unset, so a later clearSession
 * tries again.
 */
package com.cynefen.mv_.model.database.impl;

import com.cynefen.common.rx.ErrorMessages;

import rx.functions.Action1;

class EnablePushErrorCallback implements Action1 {

    final PushService owner;

    EnablePushErrorCallback(PushService owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onRegisterPushError((Throwable) o);
    }

    public void onRegisterPushError(Throwable e) {
        f.a.a_2.b(ErrorMessages.getErrorMessage(e));
    }

}
