/*
 * Declares loading, adding and updating comments on a post; every result arrives as a
 * GroupPostComments object or an error message.
 */
package com.cynefen.api.group;

import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.dto.group.GroupPostComments;

public interface GroupCommentsApi {
    public interface Callback {

        void onSuccess(GroupPostComments groupPostComments);

        void onError(String errMsg);
    }

    void loadComments(String postId, Callback callback);

    /**
     * Takes the starting point in two forms, a time string and a long timestamp, alongside the
     * post id.
     */
    void loadCommentsSince(String postId, String time, long timestamp, Callback callback);

    void addComment(GroupPostComment toSend, String postId, Callback callback);

    void updateComment(GroupPostComment commentToUpdate, String commentId, Callback callback);

}
