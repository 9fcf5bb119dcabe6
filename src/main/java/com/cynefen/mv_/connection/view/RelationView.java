/*
 * Refresh and display callbacks for a single Relation.
 */
package com.cynefen.mv_.connection.view;

import com.cynefen.mv_.model.dto.connection.Relation;

public interface RelationView {

    void refreshRelation();

    void showRelation(Relation relation);
}
