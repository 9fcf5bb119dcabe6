/*
 * Base class that gives logic objects the database helper held by the application singleton.
 */
package com.cynefen.logic;

import com.cynefen.CyneFenApplication;
import com.cynefen.db.OpenDatabaseHelper;

public class BaseLogic {
	public BaseLogic() {
		super();
	}
	
    public OpenDatabaseHelper getDatabaseHelper() {
    	// The helper is looked up on every call and is not cached in a field.
    	return CyneFenApplication.getInstance().getDatabaseHelper();
    }
}
