/*
 * Loads the user's joined groups in one category, or groups matching a keyword when one is set,
 * and pages more results into one shared list. The constructor hands that list to the adapter
 * once. Every later load changes the same list and tells the adapter what changed: a full refresh
 * after a first-page load, or a page range after loading more. setKeyword stores the keyword and
 * reloads from the start. loadMoreGroups continues from the last loaded group (joined list) or
 * from the current count (keyword search) until a short page ends paging. Errors open a dialog
 * whose retry repeats the failed call.
 */
package com.cynefen.mv_.group.presenter;

import android.text.TextUtils;
import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.mv_.model.api.group.GroupListApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupListApi;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.model.dto.group.GroupListApiVO;
import com.cynefen.mv_.group.contract.GroupListPresenter;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.group.ui.GroupPagingView;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupListPresenterImpl implements GroupListPresenter {


    private GroupListApi api;//数据源

    private PromptView view;
    private GroupPagingView adapter;

    /**
     * Starts true and is set back to true by each first-page load; a page of fewer than 15 groups
     * sets it false, which stops loadMoreGroups from sending requests.
     */
    private boolean hasMore;
    /**
     * The one list the adapter shows; it is only assigned in the constructor and afterwards only
     * cleared and appended to.
     */
    private List<Group> groups;
    /**
     * Null or empty selects the joined-groups request; any other value selects the tag search.
     */
    private String keyword;

    private FragmentLifecycleProvider lifecycleProvider;
    /**
     * Sent with every request, so both loading modes stay within this category.
     */
    private String category;

    public GroupListPresenterImpl(String category,
                                  PromptView view,
                                  GroupPagingView adapter,
                                  FragmentLifecycleProvider lifecycleProvider) {
        this.groups = new ArrayList<>();
        this.hasMore = true;
        this.category = category;

        this.view = view;
        this.adapter = adapter;

        this.lifecycleProvider = lifecycleProvider;

        this.api = new RetrofitGroupListApi();

        // Handing the list over once lets later clear and addAll calls reach the screen through
        // adapter.refresh and showPage without passing the list again.
        adapter.showGroups(groups);
    }

    /**
     * Any keyword change, including clearing it, reloads from the first page and drops the pages
     * loaded before.
     */
    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadGroups(true);
    }

    @Override
    public void loadGroups(final boolean refresh) {

        // First-page loads call setState(refresh, false); paging calls it as (false, true).
        view.setState(refresh,false);

        if (TextUtils.isEmpty(keyword)) {
            api.getJoinedGroups(category)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer())
                    .compose(lifecycleProvider.<GroupListApiVO>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new Action1<GroupListApiVO>() {
                        @Override
                        public void call(GroupListApiVO groupListApiVO) {
                            handleResult(groupListApiVO);
                        }

                        private void handleResult(GroupListApiVO vo) {

                            // Replaces the contents instead of appending, so earlier pages are
                            // dropped. hasMore is reset without looking at the page size, so the
                            // end of the data is only found by a later loadMoreGroups page.
                            groups.clear();
                            groups.addAll(vo.getGroups());
                            adapter.refresh();
                            // setVisible gets true exactly when the load left the list empty.
                            view.setVisible(groups.isEmpty());

                            hasMore = true;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        private void handleError(Throwable throwable) {

                            // The dialog learns whether the list is empty; retry calls loadGroups
                            // with the same refresh flag, which is why the parameter is final.
                            view.showDialog(ErrorMessages.toErrorMessage(throwable), groups.isEmpty(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadGroups(refresh);
                                }
                            });
                        }
                    });
        } else {
            // Keyword search starts at offset 0; loadMoreGroups sends groups.size() as the offset
            // for later pages.
            api.getGroupListByTag(keyword,category,0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .lift(new ResultCheckTransformer())
                    .compose(lifecycleProvider.<GroupListApiVO>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new Action1<GroupListApiVO>() {
                        @Override
                        public void call(GroupListApiVO groupListApiVO) {
                            handleResult(groupListApiVO);
                        }

                        private void handleResult(GroupListApiVO vo) {

                            groups.clear();
                            groups.addAll(vo.getGroups());
                            adapter.refresh();

                            view.setVisible(groups.isEmpty());

                            hasMore = true;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        private void handleError(Throwable throwable) {
                            view.showDialog(
                                    ErrorMessages.toErrorMessage(throwable), groups.isEmpty(),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadGroups(refresh);
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * This callback and the next two are empty; load state reaches the screen through
     * view.setState, setVisible and showDialog instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Returns at once when hasMore is false. Both request branches sit under the seed check, so
     * with an empty list no request is sent, even in keyword mode where only the count is used.
     */
    @Override
    public void loadMoreGroups() {

        if (hasMore) {
            view.setState(false,true);
        }
        else{
            return;
        }

        Group seed = null;
        if (!groups.isEmpty()) {
            seed = groups.get(groups.size() - 1);
        }
        if (seed != null) {


            if (TextUtils.isEmpty(keyword)) {
                // Joined-group paging passes the last loaded group to updateGroup as the seed.
                api.updateGroup(category,seed)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .lift(new ResultCheckTransformer())
                        .compose(lifecycleProvider.<GroupListApiVO>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new Action1<GroupListApiVO>() {
                            @Override
                            public void call(GroupListApiVO apiVO) {
                                handleResult(apiVO);
                            }

                            private void handleResult(GroupListApiVO vo) {

                                // The start position is read before appending, so showPage gets
                                // the range of the new items: with 15 loaded and 15 returned,
                                // showPage(15, 15).
                                int positionStart = groups.size();

                                groups.addAll(vo.getGroups());

                                adapter.showPage(positionStart, vo.getGroups().size());

                                view.setVisible(groups.isEmpty());

                                // 返回不足一页时没有更多
                                if (vo.getGroups().size() < 15) {
                                    // A full page of 15 keeps hasMore true, so the next call
                                    // requests again; a page of 7 ends paging until a first-page
                                    // load resets the flag.
                                    hasMore = false;
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            private void handleError(Throwable throwable) {

                                view.showDialog(
                                        ErrorMessages.toErrorMessage(throwable),
                                        groups.isEmpty(),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Retry runs the whole loadMoreGroups again, so it
                                                // checks hasMore and reads the last group afresh.
                                                loadMoreGroups();
                                            }
                                        });
                            }
                        });
            }
            else{
                // The offset is the number of groups already held: with 30 loaded, the next search
                // page starts at 30.
                api.getGroupListByTag(keyword,category,groups.size())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .lift(new ResultCheckTransformer())
                        .compose(lifecycleProvider.<GroupListApiVO>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new Action1<GroupListApiVO>() {
                            @Override
                            public void call(GroupListApiVO groupListApiVO) {
                                handleResult(groupListApiVO);
                            }

                            private void handleResult(GroupListApiVO vo) {
                                int positionStart = groups.size();
                                groups.addAll(vo.getGroups());
                                adapter.showPage(positionStart,vo.getGroups().size());
                                view.setVisible(groups.isEmpty());



                                // Uses the same 15-item page size as the joined branch; a short
                                // page ends keyword paging too.
                                if (vo.getGroups().size() < 15) {
                                    hasMore = false;
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            private void handleError(Throwable throwable) {
                                view.showDialog(
                                        ErrorMessages.toErrorMessage(throwable), groups.isEmpty(),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                loadMoreGroups();
                                            }
                                        });
                            }
                        });
            }

        }
    }

}
