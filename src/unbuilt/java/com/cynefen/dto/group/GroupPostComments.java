package com.cynefen.dto.group;

import com.cynefen.dto.api.BaseValue;

import java.util.List;

/**
 * Pairs a post id with that post's comments.
 */
public class GroupPostComments extends BaseValue {
    public String pid;
    public List<GroupPostComment> comments;
}
