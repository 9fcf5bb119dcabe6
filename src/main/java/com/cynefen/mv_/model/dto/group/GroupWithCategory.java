package com.cynefen.mv_.model.dto.group;

import java.util.List;

/**
 * One category with the groups in it, as GroupWithCategoryApiVO lists them.
 */
public class GroupWithCategory {

    private GroupCategory category;
    private List<Group> groups;

    public GroupCategory getCategory() {
        return category;
    }

    public void setCategory(GroupCategory category) {
        this.category = category;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }
}
