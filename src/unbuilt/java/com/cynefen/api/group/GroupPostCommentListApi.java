/*
 * Declares paging through post comments by URL and searching comments by keyword.
 */
package com.cynefen.api.group;

import com.cynefen.dto.group.GroupPost;
import com.cynefen.dto.group.GroupPostComment;

import java.util.List;

public interface GroupPostCommentListApi {

    /**
     * A search delivers matching comments and related posts as separate lists, together with the
     * keyword and a page number.
     */
    public interface SearchCallback {
        void onSuccess(List<GroupPostComment> resultComment, List<GroupPost> relatedPost, String keyword, int page);

        void onError(String errMsg);
    }

    public interface Callback {

        void onSuccess(List<GroupPostComment> groupPostCommentList, int page);

        void onError(String errMsg);
    }

    void getCommentsPage(String url, int page, Callback callback);

    void searchComments(String keyword, SearchCallback callback);
}
