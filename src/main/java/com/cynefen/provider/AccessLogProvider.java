/*
 * Serves the access_log SQLite table through Android's ContentProvider interface, using an
 * AccessLogDatabaseHelper created in onCreate. Each operation first matches the Uri against one
 * static route and rejects anything else. Selections, arguments and values pass straight to
 * SQLiteDatabase. Writes then notify observers of the request Uri through the ContentResolver, and
 * bulkInsert wraps its inserts in one transaction.
 */
package com.cynefen.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 提供数据库访问日志数据访问的ContentProvider
 */
public class AccessLogProvider extends ContentProvider {

    /**
     * Assigned in onCreate; every data method reads it, so none may run before onCreate.
     */
    private AccessLogDatabaseHelper dbHelper;
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // A null path registers the bare authority itself under code 1, so a Uri carrying any path
        // segment, such as an appended row id, gets NO_MATCH and falls to the default branches.
        uriMatcher.addURI("com.cynefen.provider.AccessLogProvider", null, 1);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new AccessLogDatabaseHelper(getContext());
        return false;
    }

    @Override
    public String getType(Uri uri) {
        // Only the directory MIME type exists, because the matcher has no single-row route.
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.cynefen.access_log";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                return db.query("access_log", projection, selection, selectionArgs, null, null, sortOrder);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                long id = db.insert("access_log", null, values);
                // db.insert returns -1 when the row cannot be written; a positive id yields a row
                // Uri built by AccessLogContract.AccessLog2, while observers are told about the
                // request Uri.
                if (id > 0) {
                    Uri accessLogUri = AccessLogContract.AccessLog2.buildUriWithId(id);
                    getContext().getContentResolver().notifyChange(uri, null);
                    return accessLogUri;
                }
                throw new SQLException("Failed to insert row into " + uri);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                int insertedRowCount = 0;
                // One transaction covers all rows: an exception skips setTransactionSuccessful, so
                // endTransaction rolls every insert back, while an insert returning -1 is just not
                // counted; with three values and one failed insert, two rows commit and 2 is
                // returned.
                db.beginTransaction();
                try {
                    for (ContentValues contentValues : values) {
                        long id = db.insert("access_log", null, contentValues);
                        if (id != -1) {
                            insertedRowCount++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return insertedRowCount;
            default:
                // Unmatched Uris go to the base class bulkInsert instead of throwing here.
                return super.bulkInsert(uri, values);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                // A null selection deletes every row; observers are notified even when rowCount is
                // 0.
                int rowCount = db.delete("access_log", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                return rowCount;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case 1:
                // As with delete, a null selection applies the values to all rows.
                int rowCount = db.update("access_log", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                return rowCount;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

}
