package com.cynefen.mv_.model.dto.group;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * Answer of the group list requests (by category, mine, recommended, by keyword).
 */
public class GroupListApiVO extends BaseValue {

    private List<Group> groups;

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }
}
