/*
 * Drives a join-groups screen: it loads recommended groups, shows them one six-item page at a
 * time, tracks the tags the user picks, and sends the picks as one comma-joined join request.
 * allGroups holds everything fetched, and displayedGroups is the page currently shown from it.
 * loadRecommendGroups fills both lists. loadMoreGroups finds the current page by its last item, so
 * it relies on that earlier load. toggleTag and joinSelectedGroups share selectedTags. Every
 * request runs on the IO scheduler, delivers on the main thread and stops when the fragment's view
 * is destroyed.
 */
package com.cynefen.mv_.group.presenter;

import android.text.TextUtils;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.mv_.model.api.group.GroupActionApi;
import com.cynefen.mv_.model.api.group.GroupListApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupJoinAndQuitApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupListApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.model.dto.group.GroupListApiVO;
import com.cynefen.mv_.group.contract.GroupJoinView;
import com.cynefen.mv_.group.ui.GroupListView;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.settings.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupJoinPresenter implements GroupJoinView {

    /**
     * Only appended to by loadRecommendGroups and never cleared, so a second load adds its groups
     * after the first.
     */
    public List<Group> allGroups;//所有数据
    public List<Group> displayedGroups;//显示的数据

    /**
     * Picked tags in pick order, with no duplicates, because toggleTag removes a tag that is
     * already present instead of adding it again.
     */
    public List<String> selectedTags;

    private GroupListView view;
    private GroupListApi groupListApi;
    private FragmentLifecycleProvider lifecycleProvider;
    private GroupActionApi joinApi;

    /**
     * Creates both Retrofit-backed APIs and the three empty lists; nothing is requested until
     * loadRecommendGroups is called.
     */
    public GroupJoinPresenter(GroupListView view, FragmentLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;

        this.groupListApi = new RetrofitGroupListApi();
        this.joinApi = new RetrofitGroupJoinAndQuitApi();

        this.selectedTags = new ArrayList<>();
        this.allGroups = new ArrayList<>();
        this.displayedGroups = new ArrayList<>();

    }

    @Override
    public void loadRecommendGroups() {

        groupListApi.getGroupList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .compose(lifecycleProvider.<GroupListApiVO>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<GroupListApiVO>() {
                    @Override
                    public void call(GroupListApiVO groupListApiVO) {
                        handleResult(groupListApiVO);
                    }

                    // Takes the first six groups as the first page, or all of them when fewer come
                    // back: 10 fetched shows items 0–5, and 4 fetched shows all four. Nothing is
                    // cleared first, so repeated loads grow both lists.
                    private void handleResult(GroupListApiVO vo) {


                        allGroups.addAll(vo.getGroups());
                        if (allGroups.size() > 0){
                            if(allGroups.size() >= 6){
                                displayedGroups.addAll(allGroups.subList(0,6));
                            }
                            else{
                                displayedGroups.addAll(allGroups.subList(0,allGroups.size()));
                            }
                        }

                        view.showGroups(displayedGroups);
                        view.showEmpty();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        view.showMessage(ErrorMessages.toErrorMessage(throwable));
                    }
                });


    }

    @Override
    public void joinSelectedGroups() {

        // Selected tags are sent as one string, so a selection of "a" and "b" becomes "a,b".
        joinApi.joinGroups(joinTags(selectedTags))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(new ResultCheckTransformer())
                .compose(lifecycleProvider.<BaseValue>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        handleResult(baseValue);
                    }

                    private void handleResult(BaseValue value) {
                        // The joined flag is stored in preferences only on success; a failure goes
                        // to showError instead and leaves the flag untouched.
                        PrefsStore.setHasJoinedGroup(true);
                        view.refresh();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {

                        view.showError(ErrorMessages.toErrorMessage(throwable));
                    }
                });

    }

    /**
     * Flips the tag's membership in selectedTags and returns the new state, true meaning now
     * selected; either path calls updateButtonState afterwards.
     */
    @Override
    public boolean toggleTag(String tag) {
        boolean isSelected = true;
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag);
            isSelected = false;
            updateButtonState();
        } else {
            selectedTags.add(tag);
            isSelected = true;
            updateButtonState();
        }
        return isSelected;
    }

    /**
     * Cycles the page through allGroups six at a time and wraps back to the start; with six or
     * fewer groups it does nothing, since one page already holds them all. With 14 groups the
     * pages go 0–5, then 6–11, then 12–13 (because 12+6 > 14), then back to 0–5, since a page that
     * ends at the last item restarts.
     */
    @Override
    public void loadMoreGroups() {

        if (allGroups.size() >6){

            // indexOf relies on Group equality; if equal groups repeat, the first match decides
            // where the next page starts.
            int lastIndex = allGroups.indexOf(displayedGroups.get(displayedGroups.size()-1));
            if (displayedGroups.size() < 6 || lastIndex == allGroups.size()-1) {//不够一屏或者最后一屏
                // displayedGroups is refilled in place, so the list object earlier handed to
                // showGroups stays the same one.
                displayedGroups.clear();
                displayedGroups.addAll(allGroups.subList(0,6));
            }
            else{
                displayedGroups.clear();
                if (lastIndex+1+6 > allGroups.size()) {//需要退回截断的
                    displayedGroups.addAll(allGroups.subList(lastIndex+1,allGroups.size()));
                }
                else{//可整屏显示的
                    displayedGroups.addAll(allGroups.subList(lastIndex+1,lastIndex+1+6));
                }
            }

            view.clearGroups();

        }



    }

    /**
     * Runs after every toggle, so the view follows whether any tag is selected.
     */
    private void updateButtonState() {
        if (selectedTags.size() <= 0) {
            view.showEmpty();
        } else {
            view.hideLoading();
        }
    }

    private String joinTags(List<String> tags) {
        return TextUtils.join(",", tags);
    }
}
