package com.cynefen.mv_.group.presenter;

import android.view.View;

import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.group.GroupFlattener;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.mv_.model.api.group.GroupWithCategoryApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupWithCategoryListApi;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.model.dto.group.GroupWithCategoryApiVO;
import com.cynefen.mv_.group.contract.GroupListFragmentView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.group.ui.GroupSuggestionView;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * The current member's own groups (MyGroupFragment), flattened from their categories. Written from
 * its caller after OtherGroupPresenterImpl, which does the same for another member's groups; the
 * api also records whether the member has joined any group.
 */
public class GroupListPresenter implements GroupListFragmentView {

    private List<Group> groups = new ArrayList<>();

    private GroupWithCategoryApi api;

    private PromptView stateView;

    private GroupSuggestionView view;

    private FragmentLifecycleProvider lifecycleProvider;

    public GroupListPresenter(GroupSuggestionView view, PromptView stateView, FragmentLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.api = new RetrofitGroupWithCategoryListApi();
        this.stateView = stateView;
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
        api.getGroupsWithCategory().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(lifecycleProvider.<GroupWithCategoryApiVO>bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1<GroupWithCategoryApiVO>() {
            @Override
            public void call(GroupWithCategoryApiVO groupWithCategoryApiVO) {
                groups.clear();
                groups.addAll(GroupFlattener.flatten(groupWithCategoryApiVO.getGroupWithCategory()));
                view.showGroups(groups);
                stateView.setVisible(groups.isEmpty());
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                stateView.showDialog(ErrorMessages.toErrorMessage(throwable), groups.isEmpty(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh(show);
                    }
                });
            }
        });
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onFailure() {

    }

    public void onEvent(String s) {
        // The toolbar of MyGroupActivity was tapped: back to the top of the list.
        if (s.equals("event_my_group_click_toolbar")) {
            view.refresh();
        }
    }

    /** A group joined or quit on its page (GroupDetailActivity): the list is loaded again. */
    public void onEvent(com.cynefen.event.GroupActionEvent event) {
        refresh(false);
    }
}
