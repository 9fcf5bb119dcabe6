/*
 * Declares fetching message detail and marking one or several messages read, each returning an
 * RxJava Observable of BaseValue.
 */
package com.cynefen.mvp.model.api.message;

import com.cynefen.mv_.model.dto.api.BaseValue;

public interface MessageApi {
    rx.Observable<BaseValue> getMessageDetail(String id);
    rx.Observable<BaseValue> markMessageRead(String id);
    rx.Observable<BaseValue> markMessagesRead(String[] ids);
}
