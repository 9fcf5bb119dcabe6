package com.cynefen.mv_.presenter.connection.impl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.cynefen.CynefenApplication;
import com.cynefen.adapter.connection.ConversationAdapter;
import com.cynefen.event.ConversationEvent;
import com.cynefen.mv_.chat.presenter.ConversationAdapterView;
import com.cynefen.mv_.chat.presenter.ConversationPresenter;
import com.cynefen.mv_.connection.ui.PhoneBindView;
import com.cynefen.mv_.model.api.connection.ConversationApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitConversationApi;
import com.cynefen.mv_.model.database.ConversationStore;
import com.cynefen.mv_.model.dto.connection.conversation.Conversation;
import com.cynefen.mv_.model.dto.connection.conversation.ConversationsApiVO;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the conversations (stored ones first, then the server's, which are stored), keeps the list
 * up to date from ConversationEvents and deletes a conversation locally: it stays hidden until its
 * last chat is newer than the one it was deleted at.
 */
public class ConversationPresenterImpl implements ConversationPresenter, ConversationAdapterView {

    private final PhoneBindView view;
    private final FragmentLifecycleProvider lifecycleProvider;
    private final ConversationAdapter adapter;
    private final ConversationApi conversationApi = new RetrofitConversationApi();
    private final ConversationStore conversationStore = CynefenApplication.getInstance().getLogicHelper().getChatStore();

    public ConversationPresenterImpl(Context context, PhoneBindView view, FragmentLifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        this.adapter = new ConversationAdapter(context, this);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void clearPair() {
        loadLocalConversations();
        conversationApi.getConversations()
                .subscribeOn(Schedulers.io())
                .lift(new ResultCheckTransformer<ConversationsApiVO>())
                .map(new Func1<ConversationsApiVO, Integer>() {
                    @Override
                    public Integer call(ConversationsApiVO conversationsApiVO) {
                        // Each is saved with its last chat. A deleted conversation stays deleted: the
                        // server does not know of it.
                        for (Conversation conversation : conversationsApiVO.conversations) {
                            Optional<Conversation> stored = conversationStore.getConversation(conversation.getId());
                            if (stored.isPresent()) {
                                conversation.setDeletedLastChatId(stored.get().getDeletedLastChatId());
                            }
                            conversationStore.save(conversation);
                        }
                        return conversationsApiVO.conversations.size();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<Integer>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                        loadLocalConversations();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    private void loadLocalConversations() {
        Observable.just(null)
                .map(new Func1<Object, List<Conversation>>() {
                    @Override
                    public List<Conversation> call(Object o) {
                        Optional<List<Conversation>> stored = conversationStore.getConversations();
                        List<Conversation> shown = new ArrayList<>();
                        for (Conversation conversation : stored.orElse(Collections.<Conversation>emptyList())) {
                            if (!isDeleted(conversation)) {
                                shown.add(conversation);
                            }
                        }
                        Collections.sort(shown);
                        return shown;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.<List<Conversation>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<List<Conversation>>() {
                    @Override
                    public void call(List<Conversation> conversations) {
                        adapter.setConversations(conversations);
                        view.setLoading(!conversations.isEmpty());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showWarning(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    private static boolean isDeleted(Conversation conversation) {
        return conversation.getLastChat() == null
                || (conversation.getDeletedLastChatId() != null
                && conversation.getDeletedLastChatId().equals(conversation.getLastChat().getId()));
    }

    @Override
    public void showPair(String conversationId, String deletedChatId) {
        conversationStore.updateCount(conversationId, deletedChatId);
        adapter.removeConversation(conversationId);
    }

    @Override
    public void updatePair(String conversationId, String lastChatId) {
        view.showPhoneBinding(conversationId, lastChatId);
    }

    @Override
    public void refresh() {
        view.setLoading(false);
    }

    @Override
    public void onResume() {
        loadLocalConversations();
    }

    /** A conversation changed (a chat arrived or was read): show the stored state. */
    public void onEventMainThread(ConversationEvent event) {
        loadLocalConversations();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
