/*
 * Contract for submitting feedback text with an email and receiving the server's BaseValue reply
 * as an Observable.
 */
package com.cynefen.mv_.model.api.account;

import com.cynefen.mv_.model.dto.api.BaseValue;

public interface FeedbackApi {

    rx.Observable<BaseValue> sendFeedback(String email, String content);
}
