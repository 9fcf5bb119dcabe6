/*
 * Loads groups for the stored groupId as category sections, flattens them into one list and shows
 * it. refresh replaces the list on each success and offers a retry dialog on failure, and its
 * subscription is bound to the lifetime of the fragment's view. While attached to EventBus, the
 * string event_my_group_click_toolbar makes the view refresh through showMenu.
 */
package com.cynefen.mv_.group.presenter;

import android.view.View;

import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.group.GroupFlattener;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.group.GroupWithCategoryByIdApi;
import com.cynefen.mv_.model.api.group.net.RetrofitOtherGroupListApi;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.model.dto.group.GroupWithCategory;
import com.cynefen.mv_.model.dto.group.GroupWithCategoryApiVO;
import com.cynefen.mv_.group.contract.GroupListFragmentView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.group.ui.GroupSuggestionView;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class OtherGroupPresenterImpl implements GroupListFragmentView {

    private List<Group> groups = new ArrayList<>();

    private GroupWithCategoryByIdApi api;

    private PromptView stateView;

    private GroupSuggestionView view;

    private String groupId;

    private FragmentLifecycleProvider lifecycleProvider;

    public OtherGroupPresenterImpl(GroupSuggestionView view, PromptView stateView, String groupId, FragmentLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.api = new RetrofitOtherGroupListApi();
        this.stateView = stateView;
        this.groupId = groupId;
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void onSearch(String query) {

    }

    @Override
    public void attach() {
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void refresh(final boolean show) {
        stateView.setState(show, false);
        // Requests run on the io scheduler and results come back on the main thread. Because
        // observeOn precedes lift and map, the result check and the extraction of categorised
        // groups run on the main thread too.
        api.getGroupWithCategory(groupId).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).lift(new ResultCheckTransformer()).map(new rx.functions.Func1<GroupWithCategoryApiVO, List<GroupWithCategory>>() {
            @Override
            public List<GroupWithCategory> call(GroupWithCategoryApiVO groupListApiVO) {
                return groupListApiVO.getGroupWithCategory();
            }
        }).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onNext((List<GroupWithCategory>) o);
            }

            public void onNext(List<GroupWithCategory> searchApiVO) {
                OtherGroupPresenterImpl.this.groups.clear();
                // GroupFlattener turns the category list into the single Group list the view
                // shows. Clear then addAll keeps the same list object that is passed to showGroups
                // each time.
                OtherGroupPresenterImpl.this.groups.addAll(GroupFlattener.flatten(searchApiVO));
                view.showGroups(OtherGroupPresenterImpl.this.groups);
                stateView.setVisible(groups.isEmpty());
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) {
                // The dialog is told whether no groups are held, and its retry repeats refresh
                // with the same show flag; groups already shown stay in place.
                stateView.showDialog(ErrorMessages.toErrorMessage(throwable), groups.isEmpty(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refresh(show);
                    }
                });
            }
        });
        // This runs as soon as subscribe returns, not when the response arrives.
        stateView.setState(show, false);
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onFailure() {

    }

    /**
     * EventBus passes every posted String here; only event_my_group_click_toolbar has an effect.
     */
    public void onEvent(String s) {
        if (s.equals("event_my_group_click_toolbar")) {
            showMenu();
        }
    }


    /**
     * Calls refresh on the view and nothing else.
     */
    public void showMenu() {
        view.refresh();
    }
}
