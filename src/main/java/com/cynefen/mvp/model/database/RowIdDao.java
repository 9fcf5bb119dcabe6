/*
 * Declares reading and writing a long value keyed by an int type.
 */
package com.cynefen.mvp.model.database;

public interface RowIdDao {

    long getValue(int type);

    void setValue(int type, long value);

}
