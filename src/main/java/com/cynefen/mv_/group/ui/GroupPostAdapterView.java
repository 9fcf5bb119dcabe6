/*
 * Contract to bind the item at a position as a given GroupPostType, refresh, and show a message.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.common.GroupPostType;

public interface GroupPostAdapterView {
    void showMessage(String message);

    void bindItem(int position, GroupPostType type);

    void refresh();
}
