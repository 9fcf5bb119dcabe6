/*
 * Loads one group's information and sends join and quit requests, reporting the outcomes to a
 * GroupInfoView. The info API is built from the group id and context given to the constructor, so
 * loadInfo takes no arguments, while join and quit take a group id on each call and share a single
 * join/quit API instance. Each request answers through a callback whose methods are mapped to view
 * calls.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.content.Context;

import com.cynefen.api.group.GroupInfoApi;
import com.cynefen.api.group.GroupJoinAndQuitApi;
import com.cynefen.api.group.net.VolleyGroupInfoApi;
import com.cynefen.api.group.net.VolleyGroupJoinAndQuitApi;
import com.cynefen.dto.group.Group;
import com.cynefen.mvp.view.group.GroupInfoView;

public class GroupInfoPresenterImpl{
    private String groupId;
    GroupInfoView view;

    Context context;

    private GroupInfoApi infoApi;
    private GroupJoinAndQuitApi joinQuitApi;

    public GroupInfoPresenterImpl(String groupId, GroupInfoView view, Context context) {
        this.groupId = groupId;
        this.context = context;
        this.view = view;
        infoApi = new VolleyGroupInfoApi(groupId, context);
        joinQuitApi = new VolleyGroupJoinAndQuitApi();
    }

    public void loadInfo(){
        infoApi.getGroupInfo(new GroupInfoApi.Callback() {

            @Override
            public void onSuccess(Group data) {
                view.showGroupInfo(data);
            }

            @Override
            public void onError(String msg) {
                 view.showErrorTip(msg);
            }

            // An empty result leaves the view as it is.
            @Override
            public void onEmpty() {

            }
        });
    }

    public void join(String groupId){
        joinQuitApi.joinGroup(groupId, new GroupJoinAndQuitApi.Callback() {
            @Override
            public void onSuccess() {
                view.showLoading();
            }

            @Override
            public void onError(String msg) {
                view.showSuccessTip(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void quit(String groupId){
        // Unlike join, whose onComplete does nothing, this onComplete shows a tip read from a
        // string resource through the context passed to the constructor.
        joinQuitApi.applyJoinGroup(groupId, new GroupJoinAndQuitApi.Callback() {
            @Override
            public void onSuccess() {
                view.hideLoading();
            }

            @Override
            public void onError(String msg) {
                view.showSuccessTip(msg);
            }

            @Override
            public void onComplete() {
                view.showSuccessTip(context.getString(2131362149));
            }
        });

    }
}
