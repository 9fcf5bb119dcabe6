package com.cynefen.mv_.model.dto.connection;

import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.List;

/**
 * The relations the server offers (kept by RelationsPresenter as connection-relations.json).
 */
public class RelationsApiVO extends BaseValue {
    private List<Relation> relations;

    public List<Relation> getRelations() {
        return relations;
    }

    public void setRelations(List<Relation> relations) {
        this.relations = relations;
    }
}
