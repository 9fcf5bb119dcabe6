/*
 * Starts one long-poll request to the IM server and stores its subscription on the service.
 * Results pass through ImResultOperator, are switched by ioToMainTransformer, and reach
 * ImPushResultAction or ImPollErrorAction, which each schedule or cancel the next run.
 */
package com.cynefen.service;

import com.cynefen.CynefenApplication;
import com.cynefen.common.rx.SchedulerTransformers;
import f.a.a_2;

class ImPollRunnable implements Runnable {
    final ImService service;

    ImPollRunnable(ImService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            boolean isLoggedIn = CynefenApplication.getInstance().getAppDataStore().getUserStore().isUserLoggedIn();
            if (!isLoggedIn) {
                service.stopSelf();
            }
        } catch(final Exception ignore) {
            a_2.a(ignore, "failed to stop imservice.");
        }
        service.subscription = service.imApi.observePushMessages()
                .a(new ImResultOperator(service))
                .a(SchedulerTransformers.ioToMainTransformer())
                .a(new ImPushResultAction(this), new ImPollErrorAction(this));

    }
}
