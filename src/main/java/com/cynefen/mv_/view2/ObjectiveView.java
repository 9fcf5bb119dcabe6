/*
 * A LoadableView for the objective: set text, show a segment at an index, show an error, and
 * answer both empty and valid checks.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.career.Objective;

public interface ObjectiveView extends LoadableView {

    void setObjective(String objective);

    void showObjectiveAt(Objective.Segment segment, int index);

    void showObjectiveError(String error);

    boolean isObjectiveEmpty();

    boolean isObjectiveValid();
}
