/*
 * Null-safe equality: the same reference or two nulls is true, and a null first argument is
 * otherwise false.
 */
package com.cynefen.utils.databinding;

public class ObjectUtils {

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

}
