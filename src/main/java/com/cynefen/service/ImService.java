/*
 * Long-polls the server for push messages while the user's profile is complete, handing each
 * message to PushMessageHandler. Every poll is posted to pollHandler, and its subscription is kept
 * in pollSubscription. Each response or error posts the next poll: at once after a 200 or 504,
 * after 5 seconds for other errors. A StorageException ends the loop and an incomplete profile
 * stops the service. onDestroy clears pending posts and unsubscribes the current request.
 */
package com.cynefen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.cynefen.CynefenApplication;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.exception.StorageException;
import com.cynefen.mv_.model.api.im.PushMessageApi;
import com.cynefen.mv_.model.api.im.net.RetrofitImApi;
import com.cynefen.mv_.model.dto.im.PushMessageApiVO;
import com.cynefen.mv_.model.dto.im.PushMessageApiVOV6;
import com.cynefen.push.PushMessageHandler;

import timber.log.Timber;
import rx.Subscription;
import rx.functions.Action1;

public class ImService extends Service {

    private PushMessageApi imApi;

    private Subscription pollSubscription;

    /**
     * Handler() binds to the constructing thread's looper, so the poll Runnables run on that
     * thread.
     */
    private final Handler pollHandler = new Handler();

    public ImService() {
        imApi = new RetrofitImApi();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start while a poll subscription is still active does nothing. Otherwise
        // pending posts are removed first, so a second poll loop is not started next to an old
        // one.
        if(pollSubscription == null || pollSubscription.isUnsubscribed()) {
            // scheduler polling
            pollHandler.removeCallbacksAndMessages(null);
            schedulePoll(0);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void schedulePoll(long delayMillis) {
        pollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    // The profile is checked before every request, so polling ends once it is
                    // incomplete. An exception from the check is only logged, and the poll still
                    // goes ahead.
                    if (! CynefenApplication.getInstance().getLogicHelper().getProfileStore().isProfileComplete()) {
                        stopSelf();
                        return;
                    }

                } catch (Exception e) {
                    Timber.e(e, "failed to stop imservice.");
                }

                // ApiResultFilter lets only 200 and 504 results reach handlePollResponse. Any
                // other code arrives at handlePollError as an ApiException and, unless it is a
                // StorageException, is retried after 5 seconds.
                pollSubscription = imApi.getPushMessages()
                        .lift(new ApiResultFilter<PushMessageApiVOV6>())
                        .compose(IoMainSchedulers.<PushMessageApiVOV6>ioMainTransformer())
                        .subscribe(new Action1<PushMessageApiVOV6>() {
                            @Override
                            public void call(PushMessageApiVOV6 push) {
                                handlePollResponse(push);
                            }

                            public void handlePollResponse(PushMessageApiVOV6 push) {
                                switch (push.resultCode) {
                                    case 200:
                                        // The next poll is queued before the messages are handled.
                                        // With delay 0 it is still posted to the Handler, not run
                                        // inline.
                                        schedulePoll(0);
                                        Timber.i("obtained message from server : %s", push.toString());
                                        for (PushMessageApiVO pushMessage : push.getMessages()) {
                                            PushMessageHandler.getInstance().handlePassThroughMessage(pushMessage.getResult());
                                        }
                                        break;
                                    case 504:
                                        // A 504 is treated as "no message yet" and the next poll
                                        // starts at once, with no backoff.
                                        Timber.i("im timeout,no message yet");
                                        schedulePoll(0);
                                        break;
                                    default:
                                        schedulePoll(5000);
                                        break;
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handlePollError(throwable);
                            }

                            public void handlePollError(Throwable throwable) {

                                // On a StorageException no next poll is posted, so the loop ends
                                // while the service itself keeps running. Every other error
                                // retries after 5000 ms.
                                if(throwable instanceof StorageException) {
                                    Timber.i("unautorized, stop polling.");
                                    stopPolling();

                                } else {
                                    schedulePoll(5000);
                                }
                            }
                        });
            }
        }, delayMillis);
    }

    private void stopPolling() {
        // Only the latest subscription is tracked, so this cancels the request currently in
        // flight, if there is one.
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued Runnables keeps a delayed poll from firing after the service is
        // destroyed.
        pollHandler.removeCallbacksAndMessages(null);
        stopPolling();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
