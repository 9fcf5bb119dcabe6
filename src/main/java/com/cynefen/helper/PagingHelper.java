/*
 * Builds Base64 paging tokens from five comma-separated parts: sinceBy, page, contact or data id,
 * key or creation time, and idSig.
 */
package com.cynefen.helper;

import android.util.Base64;

public class PagingHelper {

    public static String encodePagingToken(String sinceBy,int idSig,Object contactOrDataId,Object keyOrCreatedAt){
        // Page is fixed at 0 here. Base64.DEFAULT wraps long output and ends the token with a
        // newline.
        return Base64.encodeToString(new StringBuilder(sinceBy).append(",0,").append(contactOrDataId).append(",").append(keyOrCreatedAt).append(",").append(idSig).toString().getBytes(), Base64.DEFAULT);
    }

    public static String encodePagingTokenWithPage(String sinceBy,int page,int idSig,Object contactOrDataId,Object keyOrCreatedAt){
        return Base64.encodeToString(new StringBuilder(sinceBy).append(",").append(page).append(",").append(contactOrDataId).append(",").append(keyOrCreatedAt).append(",").append(idSig).toString().getBytes(), Base64.DEFAULT);
    }
}
