/*
 * Base for database-backed stores, giving subclasses the application's DatabaseHelper, fetched
 * from the application on each call.
 */
package com.cynefen.mv_.model.database;

import com.cynefen.CynefenApplication;
import com.cynefen.database.DatabaseHelper;

public class DatabaseModel {

    protected DatabaseHelper getHelper() {
        return CynefenApplication.getInstance().getDatabaseHelper();
    }

}
