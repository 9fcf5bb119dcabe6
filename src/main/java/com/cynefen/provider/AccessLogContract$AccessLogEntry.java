/*
 * Column contract for access-log rows, sharing the parent contract's content URI.
 */
package com.cynefen.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class AccessLogContract$AccessLogEntry implements BaseColumns {
    public static final Uri CONTENT_URI = AccessLogContract.CONTENT_URI;

    /**
     * Appends the id as a final path segment, e.g. id 5 gives CONTENT_URI/5.
     */
    public static Uri buildUriWithId(long id) {
        return ContentUris.withAppendedId(AccessLogContract.CONTENT_URI, id);
    }

}
