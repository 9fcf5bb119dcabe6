/*
 * Defines the root content URI of the access-log provider and a helper that appends a numeric row
 * id to it. AccessLog2 reuses that same root URI.
 */
package com.cynefen.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/** 访问日志内容提供
 * 
 */
public class AccessLogContract {
	public static final Uri CONTENT_URI = Uri.parse("content://com.cynefen.provider.AccessLogProvider");
	
	public static class AccessLog2 implements BaseColumns {
		public static final Uri CONTENT_URI = AccessLogContract.CONTENT_URI;
		
		public static Uri buildUriWithId(long id) {
			return ContentUris.withAppendedId(AccessLogContract.CONTENT_URI, id);
		}
	}
}
