package com.cynefen.event;

/**
 * The user joined or quit a group: its id and the action ("joinGroup", "quitGroup").
 */
public class GroupActionEvent {
    private final String groupId;
    private final String action;

    public GroupActionEvent(String groupId, String action) {
        this.groupId = groupId;
        this.action = action;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getAction() {
        return action;
    }
}
