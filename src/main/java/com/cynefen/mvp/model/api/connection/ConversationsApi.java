/*
 * Lists conversations, either all of them or filtered by a type string, and clears them; each call
 * returns an RxJava Observable of its result.
 */
package com.cynefen.mvp.model.api.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.conversation.ConversationsApiVO;

import rx.Observable;

public interface ConversationsApi {

    Observable<ConversationsApiVO> getConversations();

    Observable<ConversationsApiVO> getConversationsByType(String type);

    Observable<BaseValue> clearConversations();

}
