/*
 * List item holding the given list of GroupPost objects, stored without copying, under
 * TYPE_RECOMMEND_POST.
 */
package com.cynefen.dto.group;

import java.util.List;

public class GroupPostRecommendData implements GroupPostData {

    private List<GroupPost> posts;

    public GroupPostRecommendData(List<GroupPost> posts) {
        this.posts = posts;
    }

    @Override
    public int getDataType() {
        return TYPE_RECOMMEND_POST;
    }

    public List<GroupPost> getPosts() {
        return posts;
    }
}
