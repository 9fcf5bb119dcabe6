/*
 * Message-capable contract for a friend list that shows relations, tags passed as a string array,
 * a plain message, or an empty state.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.mv_.view.MessageView;

import java.util.List;

public interface FriendListView extends MessageView {

    void showEmptyState();

    void showMessage(String message);

    void showRelations(List<Relation> relations);

    void showTags(String[] tags);

    void hideLoading();

    void refresh();

}
