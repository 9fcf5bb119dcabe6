/*
 * Error handler for the unbind request. call casts the delivered Object to Throwable and passes it
 * to f.a.a_2.a with a failure message. The flags saveSession cleared stay cleared.
 */
package com.cynefen.mv_.model.database.impl;

import rx.functions.Action1;

class UnbindPushErrorCallback implements Action1 {

    final PushService owner;

    UnbindPushErrorCallback(PushService owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onUnbindPushError((Throwable) o);
    }

    public void onUnbindPushError(Throwable e) {
        f.a.a_2.a(e, "unbind push failed");
    }

}
