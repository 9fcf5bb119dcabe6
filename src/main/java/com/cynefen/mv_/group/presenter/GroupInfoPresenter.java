/*
 * Loads one group's details and sends join or quit requests for a view, each as an RxJava chain.
 * Every chain runs the request on the io scheduler and delivers on the Android main thread. It
 * also passes through ResultCheckTransformer, so failing results arrive as errors, and it is bound
 * to the activity lifecycle so it ends at DESTROY. Successes update the view by showing the group,
 * clearing the search or hiding loading, and errors are turned into text by ErrorMessages.
 */
package com.cynefen.mv_.group.presenter;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.exception.ApiException;
import com.cynefen.mv_.group.ui.GroupSearchView;
import com.cynefen.mv_.model.api.group.GroupActionApi;
import com.cynefen.mv_.model.api.group.GroupDetailApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupInfoApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupJoinAndQuitApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupInfoPresenter {
    private GroupSearchView view;
    private GroupActionApi joinApi;
    private GroupDetailApi infoApi;

    /**
     * Set at construction and read only by loadInfo; join and quit take their id as a parameter.
     */
    private String groupId;
    /**
     * Supplies the DESTROY binding, so each subscription is dropped when the activity is
     * destroyed.
     */
    private ActivityLifecycleProvider lifecycleProvider;

    public GroupInfoPresenter(String groupId,GroupSearchView view, ActivityLifecycleProvider lifecycleProvider) {
        this.groupId = groupId;
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        infoApi = new RetrofitGroupInfoApi();
        joinApi = new RetrofitGroupJoinAndQuitApi();
    }

    /**
     * Errors here go to showMessage, while join and quit use showError.
     */
    public void loadInfo() {
        infoApi.getGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer<Group>())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group group) {
                        handleResult(group);
                    }

                    // handleResult and handleError are plain helper methods on the anonymous
                    // actions, and only call invokes them.
                    public void handleResult(Group group) {
                        view.showGroup(group);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }


                    public void handleError(Throwable throwable) {
                        view.showMessage(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }
    /**
     * On success the view's search is cleared; the returned value itself is not read.
     */
    public void join(String id){
        joinApi.joinGroup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer<BaseValue>())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue voidApiValue) {
                        handleResult(voidApiValue);
                    }


                    public void handleResult(BaseValue voidApiValue) {
                        view.clearSearch();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        view.showError(ErrorMessages.toErrorMessage(throwable));

                    }
                });
    }

    /**
     * A success only hides loading.
     */
    public void quit(String id){
        // quit goes through quitGroup on the same API object that join uses.
        joinApi.quitGroup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer<BaseValue>())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue o) {

                        handleResult(o);

                    }

                    public void handleResult(BaseValue o) {
                        view.hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {

                        handleError(t);

                    }

                    public void handleError(Throwable t) {
                        // Nothing is shown when ErrorMessages yields no text. Otherwise the result
                        // code is read from the error's BaseValue, and 406 is replaced by a string
                        // resource fetched through the application instance.
                        if (ErrorMessages.toErrorMessage(t) != null) {
                            // 406: the last member cannot quit the group
                            if (((ApiException) t).getBaseValue().resultCode == 406) {
                                view.showError(CynefenApplication.getInstance().getString(R.string.text_group_singlepage_quit_last));
                            } else {
                                view.showError(ErrorMessages.toErrorMessage(t));
                            }
                        }
                    }
                });
    }

}
