/*
 * Backs a screen where groups are picked by name: loadGroups fills allGroups and shows its first
 * six, loadMoreGroups steps through allGroups six at a time, and toggleSelection tracks chosen
 * names. submitSelection joins the chosen names with commas and sends them through the join/quit
 * API's quitGroup call. The view's empty state follows whether any name is selected, not the list
 * contents.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.text.TextUtils;

import com.cynefen.api.group.GroupJoinAndQuitApi;
import com.cynefen.api.group.GroupListApi;
import com.cynefen.api.group.net.VolleyGroupJoinAndQuitApi;
import com.cynefen.api.group.net.VolleyGroupListApi;
import com.cynefen.dto.group.Group;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.mvp.presenter.group.ChooseGroupPresenter;
import com.cynefen.mvp.view.group.GroupChooseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要加入的群界面Presenter实现
 */
public class ChooseGroupPresenterImpl implements ChooseGroupPresenter {

    private GroupJoinAndQuitApi joinQuitApi;
    private GroupListApi groupListApi;
    GroupChooseView chooseView;
    public List<String> selectedNames;
    /**
     * Every group fetched so far; visibleGroups is a window of at most six of them.
     */
    public List<Group> allGroups;
    public List<Group> visibleGroups;

    public ChooseGroupPresenterImpl(GroupChooseView chooseView) {
        this.chooseView = chooseView;
        groupListApi=new VolleyGroupListApi();
        joinQuitApi=new VolleyGroupJoinAndQuitApi();
        selectedNames=new ArrayList<>();
        allGroups=new ArrayList<>();
        visibleGroups=new ArrayList<>();
    }

    @Override
    public void loadGroups() {
        groupListApi.getGroups(new GroupListApi.Callback() {
            @Override
            public void onSuccess(List<Group> groupList,int page) {
                // Appends to both lists without clearing, so each further successful call adds its
                // groups to what is shown. With 4 groups the window is 0..3; with 10, only 0..5.
                allGroups.addAll(groupList);
                if (allGroups.size() >= 6) {
                    visibleGroups.addAll(allGroups.subList(0,6));
                } else {
                    visibleGroups.addAll(allGroups.subList(0,allGroups.size()));
                }
                chooseView.showGroups(visibleGroups);
                chooseView.hideEmptyState();
            }

            @Override
            public void onError(String msg) {
                chooseView.showGroupName(msg);
            }
        });
    }

    @Override
    public void submitSelection() {
        // Selected names a and b are sent as "a,b"; an empty selection sends an empty string.
        joinQuitApi.quitGroup(joinNames(selectedNames), new GroupJoinAndQuitApi.Callback() {
            @Override
            public void onSuccess() {
                PreferenceHelper.setHasJoinedGroup(true);
                chooseView.showLoading2();
            }

            @Override
            public void onError(String msg) {
                chooseView.showTip(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean toggleSelection(String groupName) {
        // contains keeps each name at most once; the result is true when the name ends up
        // selected.
        if (selectedNames.contains(groupName)) {
            selectedNames.remove(groupName);
            updateButtons();
            return false;
        } else {
            selectedNames.add(groupName);
            updateButtons();
        }
        return true;
    }

    @Override
    public void loadMoreGroups() {
        // Requires a non-empty visible window. With 14 groups, window 0..5 moves to 6..11, then to
        // 12..13 because 18 exceeds 14, then the short window wraps to 0..5; a full window ending
        // on the last group also wraps.
        int positionBottom=allGroups.indexOf(visibleGroups.get(visibleGroups.size()-1));
        if (visibleGroups.size()>=6 && positionBottom!=(allGroups.size()-1)) {
            visibleGroups.clear();
            if (positionBottom+1+6> allGroups.size()) {
                visibleGroups.addAll(allGroups.subList(positionBottom + 1, allGroups.size()));
            }else {
                visibleGroups.addAll(allGroups.subList(positionBottom + 1, positionBottom + 1 + 6));
            }
        } else {
            visibleGroups.clear();
            visibleGroups.addAll(allGroups.subList(0, Math.min(6, allGroups.size())));
        }
        chooseView.hideLoading2();
    }

    private void updateButtons() {
        if (selectedNames.size()<=0){
            chooseView.hideEmptyState();
        } else {
            chooseView.showEmptyState();
        }
    }

    /**
     * 拼接参数
     */
    private String joinNames(List<String> names) {
        return TextUtils.join(",", names);
    }
}
