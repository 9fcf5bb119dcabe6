/*
 * Fetches the group categories and hands the list to a GroupCategoryView from mv_.group.ui, or
 * shows it an error message on failure. The constructor binds the view and the activity lifecycle
 * and creates the Retrofit-backed API, after which loadCategories can be called. The request runs
 * on the IO scheduler and delivers results and errors on the main thread. The subscription is
 * bound to the activity's DESTROY event, so no callback reaches the view after the activity is
 * destroyed.
 */
package com.cynefen.mv_.group.presenter;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.cynefen.mv_.model.api.group.GroupCategoryApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupCategoryInfoApi;
import com.cynefen.mv_.model.dto.group.GroupCategory;
import com.cynefen.mv_.model.dto.group.GroupCategoryApiVo;
import com.cynefen.mv_.group.contract.Loadable;
import com.cynefen.mv_.group.ui.GroupCategoryView;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 分类视图控制器
 */
public class GroupCategoryPresenter implements Loadable {

    private GroupCategoryView view;

    private GroupCategoryApi api;

    private ActivityLifecycleProvider lifecycleProvider;

    public GroupCategoryPresenter(GroupCategoryView view, ActivityLifecycleProvider lifecycleProvider) {

        this.view = view;
        this.lifecycleProvider = lifecycleProvider;

        this.api = new RetrofitGroupCategoryInfoApi();

    }

    @Override
    public void loadCategories() {

        // ResultCheckTransformer is lifted after observeOn, so its check runs on the main thread
        // before the map.
        api.getGroupCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .map(new Func1<GroupCategoryApiVo, List<GroupCategory>>() {
                    @Override
                    public List<GroupCategory> call(GroupCategoryApiVo groupCategoryApiVo) {
                        return groupCategoryApiVo.getCategories();
                    }
                })
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<List<GroupCategory>>() {
                    @Override
                    public void call(List<GroupCategory> categories) {
                        handleResult(categories);
                    }

                    private void handleResult(List<GroupCategory> categories) {

                        //显示分类
                        view.showCategories(categories);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        handleError(throwable);
                    }

                    // ErrorMessages turns the throwable into message text for the view.
                    private void handleError(Throwable throwable) {

                        view.showMessage(ErrorMessages.toErrorMessage(throwable));
                    }
                });


    }
}
