/*
 * Receives the fetched list on the main thread. A non-empty list replaces both adapter lists,
 * builds the relation filter options and redraws; an empty list asks the presenter to refresh
 * instead.
 */
package com.cynefen.adapter.connection;

import com.cynefen.mv_.model.dto.connection.Interested;
import com.cynefen.mv_.model.dto.connection.Relation;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class InterestedListCallback implements Action1<List<Interested>> {

    final MaybeKnowAdapter adapter;

    InterestedListCallback(MaybeKnowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void call(List<Interested> interested) {
        handleInterested(interested);
    }

    public void handleInterested(List<Interested> l) {
        if (l.size() > 0) {
            adapter.allInterested.clear();
            adapter.allInterested.addAll(l);
            adapter.visibleInterested.clear();
            adapter.visibleInterested.addAll(l);
            // This first option has a null value, which showRelation treats as showing every
            // entry.
            List<Relation> rel = new ArrayList<>();
            rel.add(new Relation("全部", null));
            for (Interested i : l) {
                // Relations missing a value or name are skipped, and contains relies on
                // Relation.equals, so a relation equal to an earlier one is left out and
                // first-seen order is kept.
                if (i.getRelation() != null && i.getRelation().getValue() != null && i.getRelation().getName() != null && !rel.contains(i.getRelation())) {
                    rel.add(i.getRelation());
                }
            }
            adapter.presenter.showRelations(rel);
            adapter.notifyDataSetChanged();
        } else {
            adapter.presenter.refresh();
        }
    }
}
