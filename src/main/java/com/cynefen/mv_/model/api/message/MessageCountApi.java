/*
 * Declares fetching the unread system-message count for a maker, either at a timestamp the caller
 * gives or at the time of the call.
 */
package com.cynefen.mv_.model.api.message;

import com.cynefen.mv_.model.dto.message.UnreadSystemMessageCountApiVO;

import rx.Observable;

public interface MessageCountApi {

    Observable<UnreadSystemMessageCountApiVO> getUnreadSystemMessageCount(String maker, long timestamp);

    Observable<UnreadSystemMessageCountApiVO> getUnreadSystemMessageCount(String maker);

}
