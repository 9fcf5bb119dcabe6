/*
 * Builds a Base64 token from comma-joined parts; encodeToken is the same with id14 fixed at 0,
 * e.g. encodeToken("d", 5, "a", "r") encodes "d,0,a,r,5".
 */
package com.cynefen.image;

import android.util.Base64;

public class Base64Token {

    public static String encodeToken(String dm, int imageId, Object ax, Object rets) {
        return encodeTokenWithId(dm, 0, imageId, ax, rets);
    }

    // Base64 of "dm,id14,ax,rets,imageId"
    public static String encodeTokenWithId(String dm, int id14, int imageId, Object ax, Object rets) {
        String tokenSrc = new StringBuilder(dm)
                .append(",")
                .append(id14)
                .append(",")
                .append(ax)
                .append(",")
                .append(rets)
                .append(",")
                .append(imageId)
                .toString();

        // Base64.DEFAULT output includes line breaks and ends in a newline, and getBytes uses the
        // platform default charset.
        String tokenBase64 = Base64.encodeToString(tokenSrc.getBytes(), Base64.DEFAULT);
        return tokenBase64;
    }


}
