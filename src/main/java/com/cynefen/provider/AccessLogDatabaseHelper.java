package com.cynefen.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind AccessLogProvider: one table, access_log, with the columns in the order the
 * readers take them by index (_id, type, uid, duration, data1..data12), then times, the number of
 * failed uploads the sync adapter counts.
 */
public class AccessLogDatabaseHelper extends SQLiteOpenHelper {

    public AccessLogDatabaseHelper(Context context) {
        super(context, "access_log.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE access_log ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, uid TEXT, duration INTEGER, "
                + "data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, "
                + "data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT, data11 TEXT, data12 TEXT, "
                + "times INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
