/*
 * Declares one call that fetches an unread system message count for an id and a timestamp.
 */
package com.cynefen.mvp.model.api.message;

import com.cynefen.mv_.model.dto.message.UnreadSystemMessageCountApiVO;

public interface MessageCountApi {
    rx.Observable<UnreadSystemMessageCountApiVO> getUnreadSystemMessageCount(String id, long timestamp);
}
