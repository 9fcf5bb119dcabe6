package com.cynefen.g.settings;

import com.cynefen.CynefenApplication;

/**
 * A class that provides access to string resources via getString(R.xxx)
 */
public class StringResources {

    /**
     * Get string
     *
     * @param id string id
     * @return string
     */
    public static String getString(int id) {
        // Resolves through the application instance, so callers need no Context.
        return CynefenApplication.getInstance().getString(id);
    }

    /**
     * Get string with format arguments
     *
     * @param id   string id
     * @param args format arugments
     * @return string
     */
    public static String getString(int id, Object... args) {
        // args fill the resource's format placeholders, in order.
        return CynefenApplication.getInstance().getString(id, args);
    }
}
