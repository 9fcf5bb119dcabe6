/*
 * Contract for marking one message as read, returning an Observable result.
 */
package com.cynefen.mv_.model.api.internship;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface MessageReadApi {

    Observable<BaseValue> markMessageRead(String messageId);
}
