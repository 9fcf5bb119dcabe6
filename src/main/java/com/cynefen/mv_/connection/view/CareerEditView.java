/*
 * Edit-screen callbacks that combine ErrorView loading and failure with IntentView input, plus
 * edit start and end, a value, an error, and sections shown or hidden by int id.
 */
package com.cynefen.mv_.connection.view;

import com.cynefen.mv_.common.view.ErrorView;
import com.cynefen.mv_.common.view.IntentView;

public interface CareerEditView extends ErrorView, IntentView {

    void onEditStart();

    void showEditValue(String value);

    void showEditSection(int sectionId);

    void onEditEnd();

    void showEditError(String error);

    void hideEditSection(int sectionId);
}
