/*
 * Declares a single refresh call for objects whose state can be reloaded.
 */
package com.cynefen.mv_.model.database;

public interface Refreshable {

    void refresh();

}
