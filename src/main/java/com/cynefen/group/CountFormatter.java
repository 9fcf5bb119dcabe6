/*
 * Turns a count into display text: empty for zero or negatives, the plain number below 10000, and
 * otherwise whole ten-thousands followed by 万, e.g. 25000 and 29999 both give "2万"; the Short and
 * Compact variants delegate unchanged.
 */
package com.cynefen.group;

public class CountFormatter {

    public static String formatCount(int count) {
        StringBuilder sb = new StringBuilder();
        if (count <= 0) {
            return sb.toString();
        } else if (count < 10000) {
            return sb.append(count).toString();
        } else {
            sb.append(count / 10000).append("万");
            return sb.toString();
        }
    }

    public static String formatCountShort(int count) {
        return formatCount(count);
    }

    public static String formatCountCompact(int count) {
        return formatCount(count);
    }

}
