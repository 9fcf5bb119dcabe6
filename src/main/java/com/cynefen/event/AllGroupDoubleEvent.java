/*
 * Holds one group id string, set only by the constructor and read back through getGroupId.
 */
package com.cynefen.event;

public class AllGroupDoubleEvent {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public AllGroupDoubleEvent(String postId) {
        this.groupId = postId;
    }
}
