/*
 * Loads one group's posts through the search API into a single list that drives the view and the
 * prompt view. refresh fetches the first page and replaces the list, and loadMore requests the
 * page after the last post held and appends it. Requests run on the io scheduler and results
 * arrive on the main thread. Each subscription ends when the fragment's view is destroyed. While
 * registered on EventBus, like and comment events change posts in place and then call
 * onLoadMoreEnd on the view.
 */
package com.cynefen.mv_.group.presenter;

import android.view.View;

import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.event.DescriptionEvent;
import com.cynefen.event.LikeEvent;
import com.cynefen.event.TokenEvent;
import com.cynefen.group.GroupPostHelper;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.mv_.model.api.group.GroupPostSearchApi;
import com.cynefen.mv_.model.api.group.net.RetrofitGroupPostQueryListApi;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostListApiVO;
import com.cynefen.mv_.group.contract.GroupPostListFragmentView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.group.ui.GroupUploadView;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class GroupPostQueryListPresenter implements GroupPostListFragmentView {

    private GroupPostSearchApi api;

    private List<GroupPost> posts = new ArrayList<>();

    /**
     * Cleared when a loaded page holds fewer than 25 posts, and set again by each successful
     * refresh; loadMore does nothing while it is false.
     */
    private boolean hasMore = true;

    private PromptView stateView;

    private GroupUploadView view;

    private String groupId;

    private FragmentLifecycleProvider lifecycleProvider;

    public GroupPostQueryListPresenter(GroupUploadView view, PromptView stateView, FragmentLifecycleProvider lifecycleProvider, String groupId) {
        api = new RetrofitGroupPostQueryListApi();
        this.view = view;
        this.stateView = stateView;
        this.lifecycleProvider = lifecycleProvider;
        this.groupId = groupId;
    }

    @Override
    public void show(String kw, int position) {
        view.showError(kw);
    }

    @Override
    public void refresh(final boolean show) {
        if (show) {
            view.showPosts(posts);
        }
        stateView.setState(show, false);
        // observeOn comes before lift and map here, so the result check and the extraction of
        // posts also run on the main thread.
        api.searchPosts(groupId).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).lift(new ResultCheckTransformer()).map(new rx.functions.Func1<GroupPostListApiVO, List<GroupPost>>() {
            @Override
            public List<GroupPost> call(GroupPostListApiVO groupPostListApiVO) {
                return groupPostListApiVO.getPosts();
            }
        }).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onNext((List<GroupPost>) o);
            }

            public void onNext(List<GroupPost> searchApiVO) {
                // Clear then addAll keeps the same list object the view was given through
                // showPosts, and replaces its contents with the first page.
                GroupPostQueryListPresenter.this.posts.clear();
                GroupPostQueryListPresenter.this.posts.addAll(searchApiVO);
                view.onLoadMoreEnd();
                stateView.setVisible(posts.isEmpty());
                // Any successful refresh reopens paging, even when the first page is short,
                // because no page-size check is made here.
                hasMore = true;
                stateView.setVisible(posts.isEmpty());
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onError((Throwable) o);
            }

            public void onError(Throwable throwable) {
                // The dialog gets the error text and whether no posts are held. Its click handler
                // retries the same refresh with the original show flag.
                stateView.showDialog(ErrorMessages.toErrorMessage(throwable), posts.isEmpty(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refresh(show);
                    }
                });
            }
        });
    }

    @Override
    public void reload() {
        refresh(false);
    }

    @Override
    public void loadMore() {
        // Paging needs a cursor: with no posts held, or after a short page has cleared hasMore, no
        // request is made and the view is not touched.
        if (hasMore) {
            GroupPost last = null;
            if (!posts.isEmpty()) {
                last = posts.get(posts.size() - 1);
            }
            if (last != null) {
                stateView.setState(false, true);
                api.searchPostsIn(groupId, last).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).lift(new ResultCheckTransformer()).map(new rx.functions.Func1<GroupPostListApiVO, List<GroupPost>>() {
                    @Override
                    public List<GroupPost> call(GroupPostListApiVO searchApiVOBeanResponseBody) {
                        return searchApiVOBeanResponseBody.getPosts();
                    }
                }).compose(lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW)).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onNext((List<GroupPost>) o);
                    }

                    public void onNext(List<GroupPost> searchApiVO) {
                        // fromIndex is the size before appending, so the view is told exactly
                        // which slice is new: with 30 posts held and a page of 10, showRange(30,
                        // 10) is called.
                        int fromIndex = GroupPostQueryListPresenter.this.posts.size();
                        GroupPostQueryListPresenter.this.posts.addAll(searchApiVO);
                        view.showRange(fromIndex, searchApiVO.size());
                        stateView.setVisible(posts.isEmpty());
                        // 25 is taken as the full page size. A page of 10 ends paging, while a
                        // page of exactly 25 leaves it open for one more request, which may come
                        // back empty.
                        if (searchApiVO.size() < 25) {
                            hasMore = false;
                        }
                        stateView.setVisible(posts.isEmpty());
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        stateView.showDialog(ErrorMessages.toErrorMessage(throwable), posts.isEmpty(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadMore();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void register() {
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEvent(LikeEvent liked) {
        // Only the first post whose pid equals the event's is changed, and then the loop stops. An
        // action other than the two handled leaves that post as it is, and onLoadMoreEnd is called
        // even when no post matched.
        for (GroupPost groupPost : posts) {
            if (!liked.getPid().equals(groupPost.getPid())) {
                continue;
            }
            switch (liked.getAction()) {
                case "likePost":
                    groupPost.setLikeCount(groupPost.getLikeCount() + 1);
                    groupPost.setLiked(true);
                    break;
                case "cancelLikepost":
                    groupPost.setLiked(false);
                    groupPost.setLikeCount(groupPost.getLikeCount() - 1);
                    break;
                default:
                    break;
            }
            break;
        }
        view.onLoadMoreEnd();
    }

    public void onEvent(final DescriptionEvent descriptionEvent) {
        // Passes +1 with the event's value to GroupPostHelper.updateCommentCount over the held
        // posts; the TokenEvent handler below does the same with -1.
        GroupPostHelper.updateCommentCount(1, descriptionEvent.getValue(), posts);
        view.onLoadMoreEnd();
    }

    public void onEvent(final TokenEvent descriptionEvent) {
        GroupPostHelper.updateCommentCount(-1, descriptionEvent.getValue(), posts);
        view.onLoadMoreEnd();
    }
}
