/*
 * Reads and writes access-log rows through the application's ContentResolver at the AccessLog2
 * content URI. logAccess turns an AccessLog into ContentValues by reflection and inserts one row.
 * readAccessLogs maps a cursor to objects by fixed column positions. deleteAccessLogs and
 * incrementAccessTimes build batches of per-row operations and send them to the same provider
 * authority in one applyBatch call. Every method is static and holds no state between calls.
 */
package com.cynefen.g.settings;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.dto.AccessLog;
import com.cynefen.provider.AccessLogContract;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * AccessLogDao
 */
public class AccessLogDao {

    /**
     * Log access
     *
     * @param accessLog access info
     */
    public static void logAccess(AccessLog accessLog) {
        ContentResolver contentResolver = CynefenApplication.getInstance().getContentResolver();
        // Inserts exactly one row; the returned row URI is discarded, so callers get no id back.
        contentResolver.insert(AccessLogContract.AccessLog2.CONTENT_URI, toContentValues(accessLog));
    }


    /**
     * Copies every public field except _id into ContentValues under the field's own name, so field
     * names must match the provider's column names.
     */
    private static ContentValues toContentValues(AccessLog accessLog) {
        ContentValues contentValues = new ContentValues();
        try {
            // getFields lists only public fields, including inherited ones; private or protected
            // fields are never copied.
            for (Field field : AccessLog.class.getFields()) {
                // _id is skipped so the provider assigns the row id on insert.
                if (field.getName().equals("_id")) {
                    continue;
                }
                // Only String, int and long fields are copied; a field of any other type is left
                // out of the insert silently.
                String type = field.getType().getName();
                if (type.equals("java.lang.String")) {
                    contentValues.put(field.getName(), (String) field.get(accessLog));
                }
                if (type.equals("int")) {
                    // field.get boxes a primitive int as Integer, so this cast always succeeds for
                    // int fields; the same holds for long and Long below.
                    contentValues.put(field.getName(), (Integer) field.get(accessLog));
                }
                if (type.equals("long")) {
                    contentValues.put(field.getName(), (Long) field.get(accessLog));
                }
            }
        } catch (IllegalAccessException e) {
            // On an access error the stack trace is printed and the values gathered so far are
            // still returned, so the insert may run with some columns missing.
            e.printStackTrace();
        }
        return contentValues;
    }

    /**
     * Read access logs
     *
     * @param cursor cursor
     * @return access logs
     */
    public static List<AccessLog> readAccessLogs(Cursor cursor) {
        List<AccessLog> accessLogs = new ArrayList<>();
        // On an empty cursor moveToFirst fails and isAfterLast is true at once, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AccessLog accessLog = new AccessLog();
            // Columns are read by position, so the cursor's projection must be in this order: _id,
            // type, uid, duration, then data1 to data12 at indexes 4 to 15; a shorter projection
            // fails here.
            accessLog._id = cursor.getLong(0);
            accessLog.type = cursor.getInt(1);
            accessLog.uid = cursor.getString(2);
            accessLog.duration = cursor.getLong(3);
            accessLog.data1 = cursor.getString(4);
            accessLog.data2 = cursor.getString(5);
            accessLog.data3 = cursor.getString(6);
            accessLog.data4 = cursor.getString(7);
            accessLog.data5 = cursor.getString(8);
            accessLog.data6 = cursor.getString(9);
            accessLog.data7 = cursor.getString(10);
            accessLog.data8 = cursor.getString(11);
            accessLog.data9 = cursor.getString(12);
            accessLog.data10 = cursor.getString(13);
            accessLog.data11 = cursor.getString(14);
            accessLog.data12 = cursor.getString(15);
            accessLogs.add(accessLog);
            // The cursor is left open and positioned past the end; closing it is up to the caller.
            cursor.moveToNext();
        }
        return accessLogs;
    }

    /**
     * Batch delete access logs
     *
     * @param accessLogs access logs
     */
    public static void deleteAccessLogs(List<AccessLog> accessLogs) {
        // Null or empty input returns before any provider work, so applyBatch is never called with
        // nothing to do.
        if (null == accessLogs || accessLogs.size() <= 0) {
            return;
        }
        ContentResolver contentResolver = CynefenApplication.getInstance().getContentResolver();
        // One delete per log, each matching its own _id; a list of three logs becomes three
        // operations applied in one batch.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>(accessLogs.size());
        for (AccessLog accessLog : accessLogs) {
            ops.add(ContentProviderOperation
                    .newDelete(AccessLogContract.AccessLog2.CONTENT_URI)
                    .withSelection("_id=?", new String[]{String.valueOf(accessLog._id)})
                    .build()
            );
        }
        try {
            // The batch goes to the authority named by this string, which must be the one behind
            // AccessLog2.CONTENT_URI.
            contentResolver.applyBatch("com.cynefen.provider.AccessLogProvider", ops);
        } catch (RemoteException | OperationApplicationException e) {
            // A failed batch is only logged, so callers cannot tell whether the rows were deleted.
            e.printStackTrace();
        }
    }

    /**
     * Increment access times
     *
     * @param ids ids of the logs to be incremented
     */
    public static void incrementAccessTimes(List<String> ids) {
        if (null == ids || ids.size() <= 0) {
            return;
        }
        ContentResolver contentResolver = CynefenApplication.getInstance().getContentResolver();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>(ids.size());
        // One cursor variable is reused across iterations; the previous query's cursor is closed
        // before the next query replaces it.
        Cursor cursor = null;
        for (String id : ids) {
            if (cursor != null) {
                cursor.close();
            }
            // Reads only the current times column for this id, to build the new value.
            cursor = contentResolver.query(AccessLogContract.AccessLog2.CONTENT_URI, new String[]{"times"}, "_id=?", new String[]{id}, null);
            // Ids with no matching row add no operation, so the batch can be shorter than ids, or
            // even empty.
            if (cursor != null && cursor.moveToFirst()) {
                int times = cursor.getInt(0);
                ops.add(ContentProviderOperation
                        .newUpdate(AccessLogContract.AccessLog2.CONTENT_URI)
                        .withValue("times", ++times)
                        .withSelection("_id=?", new String[]{id})
                        .build()
                );
            }
        }
        // Closes the cursor from the last iteration, which the loop itself never reaches.
        if (cursor != null) {
            cursor.close();
        }
        try {
            // All updates go through one applyBatch call after every read has finished; a failure
            // is only printed.
            contentResolver.applyBatch("com.cynefen.provider.AccessLogProvider", ops);
        } catch (RemoteException | OperationApplicationException e) {
            e.printStackTrace();
        }
    }
}
