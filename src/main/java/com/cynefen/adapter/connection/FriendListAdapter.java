/*
 * Drives the contacts list. It fetches friends and system friends over the network with RxJava and
 * flattens them into one list of rows: a header, one letter marker per distinct first character,
 * then the contacts. An AdapterDelegatesManager creates and binds a view for each row by its type,
 * and the letters collected while flattening back the section index used by a fast scroller. It
 * also forwards taps and state callbacks to the SystemFriendView. EventBus events received between
 * onCreate and onDestroy either refresh the header's unread request count or trigger a reload.
 */
package com.cynefen.adapter.connection;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.R;
import com.cynefen.adapter.connection.friends.AlphabetSectionAdapter;
import com.cynefen.adapter.connection.friends.FriendAdapter;
import com.cynefen.adapter.connection.friends.FriendListHeaderAdapter;
import com.cynefen.adapter.connection.friends.SystemFriendAdapter;
import com.cynefen.event.ConversationEvent;
import com.cynefen.event.FriendUpdateEvent;
import com.cynefen.event.TagAgreeEvent;
import com.cynefen.event.TitleEvent;
import com.cynefen.mv_.model.api.connection.FriendsApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitFriendsApi;
import com.cynefen.mv_.model.dto.connection.Friend;
import com.cynefen.mv_.model.dto.connection.FriendListData;
import com.cynefen.mv_.model.dto.connection.FriendListHeaderData;
import com.cynefen.mv_.model.dto.connection.FriendsApiVO;
import com.cynefen.mv_.model.dto.connection.SystemFriend;
import com.cynefen.mv_.connection.view.FriendListView;
import com.cynefen.mv_.view.PromptView;
import com.cynefen.mv_.connection.ui.SystemFriendView;
import com.cynefen.ui.activity.SyncManager;
import com.cynefen.ui.activity.connection.IncomingFriendshipActivity;
import com.cynefen.ui.widget.SectionCountProvider;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import rx.schedulers.Schedulers;

/**
 * 我的联系人列表Adapter
 *
 * @see SystemFriendAdapter
 * @see FriendListHeaderAdapter
 * @see AlphabetSectionAdapter
 * @see FriendAdapter
 */
public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FriendListView, SectionCountProvider {
    /**
     * Reports a fixed 27 sections whatever the data holds; getSections returns only the letters
     * actually present.
     */
    @Override
    public int getSectionCount() {
        return 26 + 1;
    }

    public FriendListAdapter(Activity activity, SystemFriendView friendView, PromptView promptView, com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider) {
        this.activity = activity;
        this.systemFriendView = friendView;
        this.promptView = promptView;
        this.lifecycleProvider = lifecycleProvider;
        this.friendsApi = new RetrofitFriendsApi();
        this.friends = new ArrayList<>(32);
        this.systemFriends = new ArrayList<>(1);
        this.uids = new HashSet<>(2);
        this.headerData = new FriendListHeaderData();
        this.items = new ArrayList<>(36);
        this.sections = new String[0];
        // All four delegates are driven from the same items list, each with its own view type
        // number from 0 to 3, and the manager picks the delegate that accepts a given row.
        this.adapterManager = new com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager<>();

        // 配置AdapterManager
        this.adapterManager.addDelegate(new FriendAdapter(activity, 0, this));
        this.adapterManager.addDelegate(new FriendListHeaderAdapter(activity, 1, this));
        this.adapterManager.addDelegate(new AlphabetSectionAdapter(activity, 2));
        this.adapterManager.addDelegate(new SystemFriendAdapter(activity, 3, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.adapterManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.adapterManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.adapterManager.getItemViewType(items, position);
    }

    /**
     * 更新列表数据
     *
     * @param friends          联系人数据
     * @param systemFriendList 系统联系人数据
     */
    public void updateItems(List<Friend> friends, List<SystemFriend> systemFriendList) {
        // Rebuilds from scratch: clearing items and uids first keeps rows and ids from a previous
        // load out of the new one.
        this.items.clear();
        this.uids.clear();

        // The header shows the combined total, so 5 friends and 2 system friends give a count of
        // 7.
        this.headerData.setFriendCount(friends.size() + systemFriendList.size());
        this.items.add(new FriendListData(FriendListData.Types.TYPE_HEADER, this.headerData));

        // The TreeSet both rejects repeated first characters and keeps them sorted, which becomes
        // the order of sections.
        SortedSet<String> indices = new TreeSet<>();

        for (Friend friend : friends) {
            if (!indices.contains(friend.getNameFirstCharacter())) {
                indices.add(friend.getNameFirstCharacter());
                this.items.add(new FriendListData(FriendListData.Types.TYPE_ALPHABET_SECTION, friend.getNameFirstCharacter()));
            }
            this.items.add(new FriendListData(FriendListData.Types.TYPE_FRIEND, friend));
            this.uids.add(friend.getUid());
        }

        // System friends share the same set of letters, so one whose first character already
        // appeared among friends adds no second marker. For example, friends Bob and Amy plus
        // system friend Ann, with first characters B, A and A, yield one B marker and one A
        // marker, and sections A, B.
        for (SystemFriend systemFriend : systemFriendList) {
            if (!indices.contains(systemFriend.getNameFirstCharacter())) {
                indices.add(systemFriend.getNameFirstCharacter());
                this.items.add(new FriendListData(FriendListData.Types.TYPE_ALPHABET_SECTION, systemFriend.getNameFirstCharacter()));
            }
            this.items.add(new FriendListData(FriendListData.Types.TYPE_SYSTEM_FRIEND, systemFriend));
            this.uids.add(systemFriend.getUid());
        }

        this.sections = indices.toArray(new String[indices.size()]);
        // Reorders every row, header and markers included, by FriendListData's natural ordering;
        // the order of insertion above is not the order shown.
        Collections.sort(items);
        this.notifyDataSetChanged();
        this.systemFriendView.showFinished();
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (this.sections.length == 0) {
            return -1;
        }
        // An index past the end is clamped to the last letter: with sections A, B and C, index 10
        // looks up C.
        String s = sectionIndex > this.sections.length - 1 ? this.sections[this.sections.length - 1] : this.sections[sectionIndex];
        // Linear scan for the marker row carrying that letter; returns its position, or -1 if the
        // letter has no marker.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getType() == FriendListData.Types.TYPE_ALPHABET_SECTION && s.equals(this.items.get(i).getData())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public void onStart() {
        this.systemFriendView.refresh();

    }

    @Override
    public void onStop() {
        this.systemFriendView.showAcceptAction();
    }

    @Override
    public void onEmpty() {
        this.systemFriendView.showRejectAction();

    }

    @Override
    public void onReload() {
        this.systemFriendView.showIgnoreAction();
    }

    @Override
    public void onFriendSelected(Friend friend) {
        this.systemFriendView.showFriendDetail(friend.getUid());
    }

    @Override
    public void onSystemFriendSelected(SystemFriend systemFriend) {
        this.systemFriendView.showFriend(systemFriend);
    }

    public void loadFriends(final boolean reload) {
        this.promptView.setState(reload, false);
        // The response first passes through ResultCheckTransformer. The request runs on the IO
        // scheduler and results arrive on the main thread. The subscription is dropped when the
        // fragment's view is destroyed, so neither callback runs against a view that no longer
        // exists.
        this.friendsApi.getFriends()
                .lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.lifecycleProvider.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object friendsApiVO) {
                        onFriendsLoaded((FriendsApiVO) friendsApiVO);
                    }

                    public void onFriendsLoaded(FriendsApiVO friendsApiVO) {
                        // The adapter's lists are replaced by those in the response, not merged,
                        // so each successful load fully defines the contents.
                        FriendListAdapter.this.friends = friendsApiVO.getFriends();
                        FriendListAdapter.this.systemFriends = friendsApiVO.getSystemFriends();
                        updateItems(FriendListAdapter.this.friends, FriendListAdapter.this.systemFriends);
                        // The empty prompt shows only with no friends and at most one system
                        // friend; two system friends and no friends keep it hidden.
                        FriendListAdapter.this.promptView.setVisible(FriendListAdapter.this.friends.isEmpty() && FriendListAdapter.this.systemFriends.size() <= 1);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        onLoadError((Throwable) throwable);
                    }

                    public void onLoadError(Throwable throwable) {
                        // The dialog text wraps the error's message. The second argument is true
                        // only when nothing has been loaded yet, and the click handler retries
                        // with the same reload flag.
                        FriendListAdapter.this.promptView.showDialog(FriendListAdapter.this.activity.getString(R.string.text_group_top_connect_error, ErrorMessages.toErrorMessage(throwable)),
                                FriendListAdapter.this.friends.isEmpty() && FriendListAdapter.this.systemFriends.isEmpty(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadFriends(reload);
                                    }
                                });
                    }

                });
    }

    @Override
    public void onItemSelected() {
        systemFriendView.dismiss();
    }

    /**
     * Must be paired with onDestroy. In between, EventBus calls the public onEvent methods below
     * by matching each posted object's type to their parameter.
     */
    public void onCreate() {
        de.greenrobot.event.EventBus.getDefault().register(this);
        // the header counts the unread requests that came before the page opened, as later ones
        onEvent("unreadMessageCountSyncronized");
    }

    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onFailure() {

    }

    /**
     * 更新未处理好友请求数量
     */
    public void onEvent(String message) {
        // Both known messages do the same work: read the unread count for the incoming friendship
        // request codes from SyncManager into the header, then redraw the whole list. Any other
        // string is ignored.
        switch (message) {
            case "unreadMessageCountSyncronized":
                this.headerData.setUnreadFriendsRequestsCount(SyncManager.getInstance().getUnreadCount(IncomingFriendshipActivity.REQUEST_CODES));
                notifyDataSetChanged();
                break;
            case "unreadMessageCountChanged":
                this.headerData.setUnreadFriendsRequestsCount(SyncManager.getInstance().getUnreadCount(IncomingFriendshipActivity.REQUEST_CODES));
                notifyDataSetChanged();
                break;
        }
    }

    public void onEvent(TitleEvent event) {
        loadFriends(false);
    }

    public void onEvent(TagAgreeEvent event) {
        loadFriends(false);
    }

    public void onEvent(FriendUpdateEvent event) {
        loadFriends(false);
    }

    /**
     * 该用户不在联系人列表中时重新加载
     */
    public void onEvent(ConversationEvent event) {
        // uids holds every friend and system friend id from the last updateItems, so a
        // conversation event for someone already listed sends no request.
        if (!this.uids.contains(event.text)) {
            loadFriends(false);
        }
    }

    private final com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager<List<FriendListData>> adapterManager;
    /**
     * items, uids and headerData are created once and mutated in place by updateItems, so the list
     * the manager reads is always the same object.
     */
    private final List<FriendListData> items;
    private final Set<String> uids;
    private final Activity activity;
    private final FriendsApi friendsApi;
    private final PromptView promptView;
    private final SystemFriendView systemFriendView;
    private final com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider;
    /**
     * Replaced on each successful load. They start as empty lists, so the error path's isEmpty
     * checks work before the first load.
     */
    private List<Friend> friends;
    private List<SystemFriend> systemFriends;
    private String[] sections;
    private final FriendListHeaderData headerData;
}
