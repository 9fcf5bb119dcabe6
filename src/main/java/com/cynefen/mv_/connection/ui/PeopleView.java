/*
 * Contract for displaying a list of People entries, with ProgressView's progress display
 * inherited.
 */
package com.cynefen.mv_.connection.ui;

import com.cynefen.mv_.model.dto.connection.People;
import com.cynefen.mv_.view.ProgressView;

import java.util.List;

public interface PeopleView extends ProgressView {
    void showPeople(List<People> peopleList);
}
