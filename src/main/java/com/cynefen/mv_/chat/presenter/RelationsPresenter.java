/*
 * Drives a screen that sends a friend request to one target user. handleIntent must run first to
 * set the target uid and the suggested relation. showMessage stores the introduction text,
 * showError stores the remark, and each call re-evaluates submit state. refresh sends all three
 * through createFriend. Relation options come from a private cache file that is at most a day old,
 * with a resource string array as the default when the file is missing or its list is empty. A
 * stale file triggers a background fetch that only rewrites the file.
 */
package com.cynefen.mv_.chat.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.connection.FriendApi;
import com.cynefen.mv_.model.api.connection.RelationsApi;
import com.cynefen.mv_.model.api.connection.RetrofitFriendApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitRelationsApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.mv_.model.dto.connection.RelationsApiVO;
import com.cynefen.mv_.connection.view.ProfileShareView;
import com.cynefen.mv_.connection.ui.FriendListView;
import com.cynefen.utils.DateUtils;
import com.cynefen.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import rx.schedulers.Schedulers;

public class RelationsPresenter implements ProfileShareView {

    private FriendListView view;

    private FriendApi friendApi;

    private RelationsApi relationsApi;

    /**
     * Set by handleIntent and may be null when that extra is absent. It is passed to
     * view.showMessage as is.
     */
    private String possibleRelation;

    /**
     * Null until handleIntent runs, which rejects an empty value. refresh sends whatever is held
     * here.
     */
    private String targetUid;

    private String introduction;

    private String remark;

    private Context context;

    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider;

    public RelationsPresenter(FriendListView view, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.friendApi = new RetrofitFriendApi();
        this.relationsApi = new RetrofitRelationsApi();
        this.lifecycleProvider = lifecycleProvider;
        // The application instance, used for resources and for the private files directory, not
        // for anything tied to the screen.
        this.context = CynefenApplication.getInstance();
        // Calls the same view method that updateSubmitState uses when input is invalid, so the
        // screen starts in that state.
        this.view.refresh();
    }

    @Override
    public void refresh() {
        // Uses the current targetUid, introduction and remark. Success calls showEmptyState, and a
        // failure shows a warning. The chain is bound to the activity's DESTROY event.
        friendApi.createFriend(targetUid, introduction, remark)
                .lift(new ResultCheckTransformer()).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                .subscribe(new rx.functions.Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        onCreateSuccess(baseValue);
                    }

                    private void onCreateSuccess(BaseValue baseValue) {
                        view.showEmptyState();
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        reportCreateError((Throwable) o);
                    }

                    private void reportCreateError(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    @Override
    public void showLoading() {
        File file = getRelationsFile();
        try {
            if (file.exists()) {
                // readFileToString runs immediately on the calling thread. Only the parse and the
                // delivery are scheduled, and an IOException is caught below.
                rx.Observable.just(FileUtils.readFileToString(file))
                        .map(new rx.functions.Func1<String, List<Relation>>() {
                            @Override
                            public List<Relation> call(String s) {
                                return JSON.parseArray(s, Relation.class);
                            }
                        })
                        .compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<List<Relation>>() {
                            @Override
                            public void call(List<Relation> relations) {
                                cacheRelations(relations);
                            }

                            private void cacheRelations(List<Relation> relations) {
                                // A non-empty parsed list is shown as relations, while an empty
                                // one falls back to the resource tags. Either way, the suggested
                                // relation from the intent is shown afterwards.
                                if (!relations.isEmpty()) {
                                    timber.log.Timber.d(relations.toString());
                                    view.showRelations(relations);
                                } else {
                                    view.showTags(context.getResources().getStringArray(R.array.relations));
                                }
                                view.showMessage(possibleRelation);
                            }
                        }, new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                reportError(throwable);
                            }

                            private void reportError(Throwable throwable) {
                                view.showWarning(ErrorMessages.toErrorMessage(throwable));
                            }
                        });
            } else {
                // With no cache file, the resource defaults and the suggestion are shown at once,
                // without waiting for the fetch below.
                view.showTags(context.getResources().getStringArray(R.array.relations));
                view.showMessage(possibleRelation);
            }
        } catch (IOException e) {
            // A read failure is only logged, so neither relations nor defaults are shown on this
            // path. The staleness check below still runs.
            timber.log.Timber.e(e, "error in reading relationsDataFile");
        }
        // Runs right after the read is subscribed. A missing or day-old file starts a background
        // fetch whose result only appears on a later showLoading.
        if (isRelationsStale()) {
            fetchRelations();
        }
    }

    @Override
    public void onSuccess() {
        // Not used
    }

    @Override
    public void showMessage(String text) {
        introduction = text;
        updateSubmitState();
    }

    @Override
    public void showError(String text) {
        remark = text;
        updateSubmitState();
    }

    /**
     * The introduction is counted in bytes of the platform default charset, which is UTF-8 on
     * Android. Five three-byte characters give 15 bytes and pass, while 51 such characters give
     * 153 bytes and fail. The remark only has to be non-empty. Valid input calls hideLoading, and
     * anything else calls refresh on the view.
     */
    public void updateSubmitState() {
        // the introduction must be 15 to 150 bytes long
        if (!TextUtils.isEmpty(remark) && !TextUtils.isEmpty(introduction) && introduction.getBytes().length >= 15
                && introduction.getBytes().length <= 150) {
            view.hideLoading();
        } else {
            view.refresh();
        }
    }

    @Override
    public void onFailure() {
        // Not used
    }

    @Override
    public void onRetry() {
        // Not used
    }

    @Override
    public void hideLoading() {
        // Not used
    }

    @Override
    public void handleIntent(Intent intent) {
        // A missing or empty uid throws IllegalArgumentException before possibleRelation is read,
        // leaving that field unset.
        targetUid = intent.getStringExtra("com.cynefen.ui.activity.connection.EXTRA_TARGET_UID");
        if (TextUtils.isEmpty(targetUid)) {
            throw new IllegalArgumentException("user id must not be empty.");
        }
        possibleRelation = intent.getStringExtra("com.cynefen.ui.activity.connection.EXTRA_POSSIBLE_RELATION");
    }

    private void fetchRelations() {
        // Both schedulers are io, so the write stays off the main thread. The chain is not bound
        // to the activity lifecycle and does not update what is on screen.
        relationsApi.getRelations().lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new rx.functions.Action1<RelationsApiVO>() {
                    @Override
                    public void call(RelationsApiVO relationsApiVO) {
                        saveRelations(relationsApiVO);
                    }

                    private void saveRelations(RelationsApiVO relationsApiVO) {
                        // Only the relations list is serialized, which is the array shape that
                        // showLoading reads with parseArray.
                        final String content = JSON.toJSONString(relationsApiVO.getRelations());
                        FileOutputStream outputStream = null;
                        try {
                            // MODE_PRIVATE replaces the file that getRelationsFile points to and
                            // updates its lastModified, which restarts the one-day window.
                            outputStream = context.openFileOutput("connection-relations.json", Context.MODE_PRIVATE);
                            outputStream.write(content.getBytes());
                            outputStream.close();
                        } catch (Exception e) {
                            timber.log.Timber.e(e, "error in updateRelationsDataFile");
                        } finally {
                            try {
                                if (outputStream != null) {
                                    // This close covers the path where write threw before the
                                    // close inside the try was reached.
                                    outputStream.close();
                                }
                            } catch (IOException e) {
                                // Ignore
                            }
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        reportRelationsError((Throwable) o);
                    }

                    private void reportRelationsError(Throwable throwable) {
                        // A failed refresh is only logged, and the existing cache file stays as it
                        // was.
                        timber.log.Timber.e(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    /**
     * 86400000 ms is 24 hours. A file written 30 hours ago gives 108000000 > 86400000 and is
     * stale, and a missing file is always stale.
     */
    private boolean isRelationsStale() {
        File file = getRelationsFile();
        // the cached file is refreshed once a day
        if (!file.exists() || (DateUtils.currentMillis() - file.lastModified()) > 86400000L) {
            return true;
        }
        return false;
    }

    private File getRelationsFile() {
        // Resolves to the same path that fetchRelations writes with openFileOutput, so the read,
        // the age check and the write all use one file.
        return new File(context.getFilesDir(), "connection-relations.json");
    }
}
