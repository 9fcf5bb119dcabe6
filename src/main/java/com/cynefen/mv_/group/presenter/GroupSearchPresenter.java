/*
 * Runs group searches by keyword and pages through their results, keeping the groups shown in one
 * list. search, or a NameEvent while registered on EventBus, stores the keyword and loads the
 * first page. loadMore then requests further pages, offset by the number of groups held. A first
 * page with results is shown with its total and posted to EventBus as a TotalCount. Three seconds
 * later hideResultCount follows, unless a newer search has succeeded. With no results, recommended
 * groups are shown under the returned reason instead.
 */
package com.cynefen.mv_.group.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.event.NameEvent;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.group.GroupListApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupListApi;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.model.dto.group.GroupListApiVO;
import com.cynefen.mv_.model.dto.group.SearchGroupAPiVO;
import com.cynefen.mv_.group.contract.GroupRangeView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.group.ui.GroupPagingSearchView;
import com.cynefen.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class GroupSearchPresenter implements GroupRangeView {

    private String keyword;
    private List<Group> groups = new ArrayList<>();
    private boolean hasMore = true;
    private GroupListApi api;
    private PromptView stateView;
    private GroupPagingSearchView view;
    private FragmentLifecycleProvider lifecycleProvider;
    /**
     * Time of the latest successful search that had results, null until one happens. The delayed
     * runnables compare against it to tell whether they are still the newest.
     */
    private Long requestTime;

    public GroupSearchPresenter(PromptView stateView, GroupPagingSearchView view, FragmentLifecycleProvider lifecycleProvider) {
        this.stateView = stateView;
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        this.api = new RetrofitGroupListApi();
    }

    @Override
    public void search(String query) {
        this.keyword = query;
        load(true);
    }

    @Override
    public void load(final boolean show) {
        // An empty or null keyword makes no request, so load only hides the empty state.
        if (TextUtils.isEmpty(keyword)) {
            stateView.hideEmpty();
        } else {
            hasMore = true;
            stateView.setState(show, false);
            api.searchGroups(keyword).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).lift(new ResultCheckTransformer()).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    onNext((SearchGroupAPiVO) o);
                }

                public void onNext(SearchGroupAPiVO groupsApiVO) {
                    List<Group> groupList = groupsApiVO.getGroups();
                    List<Group> recommendGroup = groupsApiVO.getRecommendResult();
                    String reason = groupsApiVO.getRecommendReason();
                    int total = groupsApiVO.getTotal();
                    // 15 is taken as the page size. A first page shorter than that, including an
                    // empty one that falls back to recommendations, leaves nothing for loadMore to
                    // fetch.
                    if (groupList.size() < 15) {
                        hasMore = false;
                    }
                    groups.clear();
                    // 成功就展示结果
                    if (groupList.size() > 0) {
                        groups.addAll(groupList);
                        view.showGroups(groups);
                        if (total > 0) {
                            view.showPage(total);
                        }
                        GroupSearchPresenter.this.requestTime = DateUtils.currentMillis();
                        scheduleRefreshReset();
                        de.greenrobot.event.EventBus.getDefault().post(new TotalCount(total));
                    }
                    // 没有结果的话就显示推荐的结果
                    else if (recommendGroup.size() > 0) {
                        groups.addAll(recommendGroup);
                        view.showGroupsWithTitle(recommendGroup, reason);
                    }
                    // When neither results nor recommendations came back, groups stays empty and
                    // the empty state is shown.
                    stateView.setVisible(groups.isEmpty());
                }
            }, new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    onError((Throwable) o);
                }

                public void onError(Throwable throwable) {
                    // The retry reloads with the same show flag, and the groups already shown stay
                    // until a load succeeds.
                    stateView.showDialog(ErrorMessages.toErrorMessage(throwable), groups.isEmpty(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            load(show);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void loadMore() {
        if (hasMore) {
            stateView.setState(false, true);
            // The offset is the number of groups held: with 15 shown and a page of 7 back,
            // showPage(15, 7) is called and paging stops.
            api.getGroupListPage(keyword, groups.size()).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).lift(new ResultCheckTransformer()).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    onNext((GroupListApiVO) o);
                }

                public void onNext(GroupListApiVO paginationAPiVO) {
                    int fromIndex = groups.size();
                    if (paginationAPiVO.getGroups().size() < 15) {
                        hasMore = false;
                    }
                    groups.addAll(paginationAPiVO.getGroups());
                    view.showPage(fromIndex, paginationAPiVO.getGroups().size());
                    stateView.setVisible(groups.isEmpty());
                }
            }, new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    onError((Throwable) o);
                }

                public void onError(Throwable throwable) {
                    stateView.showDialog(ErrorMessages.toErrorMessage(throwable), groups.isEmpty(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadMore();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void attach() {
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void detach() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemsChanged(int fromIndex, int itemCount) {

    }

    /**
     * Starts a fresh search with the event's value, which replaces the current keyword and the
     * list.
     */
    public void onEvent(NameEvent event) {
        search(event.getValue());
    }

    /**
     * 3 秒后若没有更新的搜索结果，则通知视图
     */
    private void scheduleRefreshReset() {
        // The Handler is made on the thread running onNext, which is the main thread after
        // observeOn. setTime captures requestTime now. If a search at 1000 ms is followed by one
        // at 2500 ms, the first runnable sees 1000 against 2500 and does nothing, so only the
        // second hides the count.
        new Handler().postDelayed(new Runnable() {

            private Long time;

            @Override
            public void run() {
                if (time.equals(requestTime)) {
                    view.hideResultCount();
                }
            }

            public Runnable setTime(Long time) {
                this.time = time;
                return this;
            }
        }.setTime(this.requestTime), 3000);
    }

    /**
     * Event carrying the total from a first page. As a non-static inner class, each instance also
     * holds a reference to its presenter.
     */
    public class TotalCount {

        private int total;

        public TotalCount(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }
    }
}
