package com.cynefen.mv_.model.dto.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * Answer of the post list requests (a group's posts, my groups' posts, favourites, recommended).
 */
public class GroupPostListApiVO extends BaseValue {

    private List<GroupPost> posts;

    public List<GroupPost> getPosts() {
        return posts;
    }

    public void setPosts(List<GroupPost> posts) {
        this.posts = posts;
    }
}
