/*
 * Compares two ints by direct comparison, returning exactly -1, 0 or 1.
 */
package com.cynefen.g.version;

public class IntCompare {

    public static int compare(int lhs, int rhs) {
        if (lhs < rhs) {
            return -1;
        } else if (lhs == rhs){
            return 0;
        } else {
            return 1;
        }
    }


}
