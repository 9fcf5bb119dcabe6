package com.cynefen.mvp.model.database;

import com.cynefen.CynefenApplication;
import com.cynefen.db.DatabaseHelper;

/**
 * The base class of a database model.
 *
 */
public class DatabaseModel {

    /**
     * Asks the application for its helper on every call; nothing is cached here.
     */
    protected DatabaseHelper getHelper() {
        return CynefenApplication.getInstance().getDatabaseHelper();
    }

}
