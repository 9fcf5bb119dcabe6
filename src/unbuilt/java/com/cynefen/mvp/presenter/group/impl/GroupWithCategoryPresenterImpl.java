/*
 * Loads every category-grouped group in one request, keeps the result in groups and shows it
 * through MyGroupListView, with loading and error state shown on the RecyclerView wrapper.
 * onCreate and onDestroy pass this presenter to EventBus.getDefault(). The onEvent methods handle
 * a group being quit or joined and a toolbar click. The lifecycle, keyword and load-more methods
 * have empty bodies, so there is no paging.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.app.Activity;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.cynefen.api.group.GroupWithCategoryListApi;
import com.cynefen.api.group.net.VolleyGroupWithCategoryApi;
import com.cynefen.dto.group.Group;
import com.cynefen.event.GroupQuitJoinEvent;
import com.cynefen.mvp.presenter.group.GroupWithCategoryPresenter;
import com.cynefen.mvp.view.RecyclerView;
import com.cynefen.mvp.view.group.MyGroupListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类小组Presenter实现
 */
public class GroupWithCategoryPresenterImpl implements GroupWithCategoryPresenter {

    RecyclerView recyclerView;
    List<Group> groups = new ArrayList<>();
    //我的小组列表View接口
    MyGroupListView view;

    //分类小组列表的API
    private GroupWithCategoryListApi api;

    public GroupWithCategoryPresenterImpl(MyGroupListView view, RecyclerView recyclerView) {
        this.view = view;
        this.api = new VolleyGroupWithCategoryApi();
        this.recyclerView = recyclerView;
    }

    @Override
    public void loadGroups(final boolean refresh) {
        // The refresh flag and false are passed as the loading state before the request starts.
        recyclerView.setLoadingState(refresh, false);
        api.getGroupsWithCategory(new GroupWithCategoryListApi.Callback() {
            @Override
            public void onSuccess(List<Group> newGroups) {
                // Each success replaces the whole list instead of appending to it.
                groups.clear();
                groups.addAll(newGroups);
                view.showGroups(groups);
                // This receives true only when the result is empty.
                recyclerView.setLoadMoreEnabled(groups.isEmpty());
            }

            @Override
            public void onError(String errorMsg) {
                // The retry action repeats the load with the same refresh flag; the second
                // argument is whether nothing has been shown yet.
                recyclerView.showSnackbar(errorMsg, groups.isEmpty(), new ActionClickListener() {
                    @Override
                    public void onActionClicked(Snackbar snackbar) {
                        loadGroups(refresh);
                    }
                });
            }
        });
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().a(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onAttach(Activity activity) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().c(this);
    }


    @Override
    public void setKeyword(String keyword) {

    }

    @Override
    public void loadMoreGroups() {
    }

    public void onEvent(GroupQuitJoinEvent event) {
        if (event.getAction().equals("quitGroup")) {
            // Only the first group whose id matches is removed and the view refreshed; with no
            // match the view is left as it is.
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getId().equals(event.getGroupId())) {
                    groups.remove(i);
                    view.showGroups(groups);
                    break;
                }
            }
        } else {
            // Any action other than "quitGroup" reloads the full list with refresh set to false.
            loadGroups(false);
        }
    }

    public void onEvent(String event) {
        // Other strings are ignored.
        if (event.equals("event_my_group_click_toolbar")) {
            scrollToTop();
        }
    }

    public void scrollToTop() {
        view.scrollToTop();
    }
}
