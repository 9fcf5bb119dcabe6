/*
 * Declares marking messages as read, by one id or by several ids, with each call returning an
 * Observable result.
 */
package com.cynefen.mv_.model.api.message;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface MessageApi {

    Observable<BaseValue> markAsRead(String messageId);

    Observable<BaseValue> markAsRead(String[] ids);

}
