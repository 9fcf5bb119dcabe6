/*
 * List item view that displays a group's member count.
 */
package com.cynefen.mvp.view.group;

public interface GroupListItemView {
    void showMemberCount(int numOfMember);
}
