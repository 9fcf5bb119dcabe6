/*
 * Updates like and comment counters on post and comment objects in place.
 */
package com.cynefen.group;

import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostComment;

import java.util.List;

public class GroupPostHelper {

    /**
     * Flips the liked flag, moves likeCount by one in the matching direction and returns the same
     * object it was given.
     */
    public static GroupPostComment toggleLike(GroupPostComment comment) {
        if (!comment.isLiked()) {
            comment.setLikeCount(comment.getLikeCount() + 1);
            comment.setLiked(true);
        } else {
            comment.setLiked(false);
            comment.setLikeCount(comment.getLikeCount() - 1);
        }
        return comment;
    }

    /**
     * The method is synchronized on the class and only looks at the first post whose pid matches;
     * a delta that would push the count below zero is ignored, e.g. a count of 1 with delta -2
     * stays 1.
     */
    public static synchronized void updateCommentCount(int deltaCount, String pid, List<GroupPost> posts) {
        for (int i = 0; i < posts.size(); i++) {
            GroupPost post = posts.get(i);
            if (post.getPid().equals(pid)) {
                if (post.getCommentCount() + deltaCount >= 0) {
                    post.setCommentCount(post.getCommentCount() + deltaCount);
                }
                return;
            }
        }
    }


}
