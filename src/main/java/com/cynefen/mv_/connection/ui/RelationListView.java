/*
 * Message-capable contract for refreshing and displaying a list of Relation entries, plus a plain
 * string message.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.mv_.view.MessageView;

import java.util.List;

public interface RelationListView extends MessageView {

    void refresh();

    void showRelations(List<Relation> relationList);

    void showMessage(String message);

}
