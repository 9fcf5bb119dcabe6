/*
 * Stores and reads access-log records through the content provider at AccessLog2.CONTENT_URI,
 * using the application's content resolver. Inserts build their columns by reflection over
 * AccessLog's public fields. Reads map cursor columns to fields by fixed position. Deletes and
 * counter updates are gathered into one applyBatch call against the access-log provider authority.
 * No state is kept between calls.
 */
package com.cynefen.helper;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.dto.AccessLog;
import com.cynefen.provider.AccessLogContract.AccessLog2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AccessLogHelper {

    /**
     * Inserts one row; the provider assigns the row id because toContentValues leaves _id out.
     */
    public static void insert(AccessLog accessLog) {
        CynefenApplication.getInstance().getContentResolver().insert(AccessLog2.CONTENT_URI, toContentValues(accessLog));
    }


    private static ContentValues toContentValues(AccessLog accessLog) {
        ContentValues contentValues = new ContentValues();
        try {
            // getFields returns only public fields, inherited ones included, and each field's name
            // is used as its column name.
            Field[] fields = AccessLog.class.getFields();
            for (Field field : fields) {
                // _id is skipped so the provider generates the key on insert.
                if (field.getName().equals("_id")) {
                    continue;
                }
                // Only String, int and long fields are copied; a field of any other type is left
                // out of the row. Field.get returns primitives boxed, which is why the Integer and
                // Long casts work.
                String typeName = field.getType().getName();
                if (typeName.equals("java.lang.String")) {
                    String value = (String) field.get(accessLog);
                    contentValues.put(field.getName(), value);
                }
                if (typeName.equals("int")) {
                    contentValues.put(field.getName(), (Integer) field.get(accessLog));
                }
                if (typeName.equals("long")) {
                    contentValues.put(field.getName(), (Long) field.get(accessLog));
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure ends the loop early and the columns already put are still returned
            // and inserted.
            e.printStackTrace();
        }
        return contentValues;
    }


    /**
     * Reads every row, from the first, into a new AccessLog by column position 0 to 15, so the
     * query's projection must list _id, type, uid, duration and data1 to data12 in exactly that
     * order. An empty cursor yields an empty list. The cursor is left open past its last row, and
     * the caller closes it.
     */
    public static List<AccessLog> fromCursor(Cursor cursor) {
        List<AccessLog> accessLogs = new ArrayList<>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AccessLog accessLog = new AccessLog();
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
            cursor.moveToNext();
        }

        return accessLogs;
    }


    /**
     * Deletes each given log by its _id, all in one batch; null or empty input does nothing.
     * Remote and batch failures are printed and swallowed, so the caller gets no signal that rows
     * remain.
     */
    public static void deleteLogs(List<AccessLog> accessLogs) {
        if (accessLogs != null && accessLogs.size() > 0) {
            ContentResolver contentResolver = CynefenApplication.getInstance().getContentResolver();
            ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<>(accessLogs.size());

            for (AccessLog accessLog : accessLogs) {
                deleteOperations.add(ContentProviderOperation
                        .newDelete(AccessLog2.CONTENT_URI)
                        .withSelection("_id=?", new String[]{String.valueOf(accessLog._id)})
                        .build());
            }
            try {
                contentResolver.applyBatch("com.cynefen.provider.AccessLogProvider", deleteOperations);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Adds one to the times column of each row whose _id equals a string in uids. Every row's
     * current value is read with its own query, and all updates are applied later in one batch, so
     * a write made between the read and the batch is overwritten. For example, a stored 4 is
     * written as 5. An id with no matching row produces no operation.
     */
    public static void incrementTimes(List<String> uids) {
        if (uids != null && uids.size() > 0) {
            ContentResolver contentResolver = CynefenApplication.getInstance().getContentResolver();
            ArrayList<ContentProviderOperation> operations = new ArrayList<>(uids.size());

            Cursor cursor = null;
            for (String uid : uids) {
                cursor = contentResolver.query(AccessLog2.CONTENT_URI, new String[]{"times"}, "_id=?", new String[]{uid}, null);
                if (cursor.moveToFirst()) {
                    int times = cursor.getInt(0) + 1;
                    operations.add(ContentProviderOperation
                            .newUpdate(AccessLog2.CONTENT_URI)
                            .withValue("times", times)
                            .withSelection("_id=?", new String[]{uid})
                            .build());
                }
                // Closed on every pass, whether or not a row matched, before the next query opens
                // a new cursor.
                cursor.close();
            }

            try {
                contentResolver.applyBatch("com.cynefen.provider.AccessLogProvider", operations);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
        }
    }
}
