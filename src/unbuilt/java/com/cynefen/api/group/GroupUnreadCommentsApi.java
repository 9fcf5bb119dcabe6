/*
 * Declares reading unread comments, either all of them or those tied to a reference comment, and
 * marking comments read through a URL.
 */
package com.cynefen.api.group;

import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.dto.group.GroupPostComments;

public interface GroupUnreadCommentsApi {
    public interface Callback {

        void onSuccess(GroupPostComments groupPostComments);

        void onError(String errMsg);
    }

    /**
     * Marking read has its own callback because it delivers no data, only success or an error
     * message.
     */
    public interface MarkReadCallback {

        void onSuccess();

        void onError(String errMsg);
    }

    void getUnreadComments(Callback callback);

    void getUnreadCommentsOf(GroupPostComment reference, Callback callback);

    void markCommentsRead(String unreadCommentUrl, MarkReadCallback callback);

}
