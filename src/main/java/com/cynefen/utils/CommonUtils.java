/*
 * String and list helpers: the current millisecond time as text, joining non-blank items with
 * separators, and a list difference.
 */
package com.cynefen.utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommonUtils {

    public static String currentTimeString() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Null, empty or all-blank input gives an empty string with no prefix or suffix. Blank items
     * are skipped, and kept items are appended untrimmed. Example: [a, " ", b] with "[", ",", "]"
     * gives "[a,b]".
     */
    public static String joinWithAffixes(Iterable<?> ts, String prefix, String infix, String suffix) {
        String result = "";
        if (ts != null && ts.iterator().hasNext()) {
            List<String> parts = new LinkedList<String>();
            for (Object s : ts) {
                if (s != null && s.toString().trim().length() > 0) {
                    parts.add(s.toString());
                }
            }
            if (parts.size() == 0) {
                return result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            int index = 0;
            for (String part : parts) {
                if (index > 0) {
                    sb.append(infix);
                }
                sb.append(part);
                index++;
            }
            sb.append(suffix);
            result = sb.toString();
        }
        return result;
    }

    public static String join(Iterable<?> ts, String infix) {
        return joinWithAffixes(ts, "", infix, "");
    }

    /**
     * Returns the items of ts2 that are absent from ts1 by equals, in ts2 order and keeping
     * duplicates. Example: ts1 [1] and ts2 [1, 2, 2] give [2, 2].
     */
    public static <T> List<T> difference(List<T> ts1, List<T> ts2) {
        List<T> result = new ArrayList<T>(ts2.size());
        for (T t : ts2) {
            if (!ts1.contains(t)) {
                result.add(t);
            }
        }
        return result;
    }
}
