/*
 * Carries a pid together with a list of GroupPostComment objects, both as public fields.
 */
package com.cynefen.dto.group;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.group.GroupPostComment;

import java.util.List;

public class GroupPostComments extends BaseValue {
    public String pid;
    public List<GroupPostComment> comments;
}
