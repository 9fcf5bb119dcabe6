/*
 * Declares one call that marks a message read, given its id.
 */
package com.cynefen.mvp.model.api.internship;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;

public interface ReadMessageApi {
    Observable<BaseValue> readMessage(String messageId);
}
