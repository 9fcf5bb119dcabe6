/*
 * Both reads, the full list and a single conversation, share the ConversationsApiVO response type,
 * while markAllRead answers with a plain BaseValue; all three return RxJava Observables.
 */
package com.cynefen.mv_.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.conversation.ConversationsApiVO;

import rx.Observable;

/**
 * <p>API to access [ConversationsApiVO] RESTful resources
 */
public interface ConversationApi {
    Observable<ConversationsApiVO> getConversations();

    Observable<ConversationsApiVO> getConversation(String conversationId);

    Observable<BaseValue> markAllRead();
}
