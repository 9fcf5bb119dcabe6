/*
 * Holds small stateless helpers for building joined strings, filtering lists and checking input,
 * each a static method.
 */
package com.cynefen.utils;

import android.text.TextUtils;

import com.cynefen.common.Constants;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * An element is kept when it is non-null and not blank after trim, but its untrimmed toString
     * is appended; the prefix and affix wrap the result only when at least one element is kept.
     * Example: ["a", null, " ", "b"] with "(", ",", ")" gives "(a,b)", while empty or all-blank
     * input gives "".
     */
    public static String joinWithAffix(Iterable<?> iterable, String prefix, String delimiter, String affix) {
        String ret = "";
        if (iterable != null && iterable.iterator().hasNext()) {
            // 先过滤掉非法的元素
            List<String> candidates = new LinkedList<String>();
            for (Object e : iterable) {
                if (e != null && e.toString().trim().length() > 0) {
                    candidates.add(e.toString());
                }
            }
            if (candidates.size() == 0) {
                ret = "";
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(prefix);
                int i = 0;
                for (String str : candidates) {
                    if (i > 0) {
                        builder.append(delimiter);
                    }
                    builder.append(str);
                    i++;
                }
                builder.append(affix);

                ret = builder.toString();
            }

        }
        return ret;
    }

    public static String join(Iterable<?> iterable, String delimiter) {
        return joinWithAffix(iterable, "", delimiter, "");
    }

    /**
     * Keeps source order and duplicates; each contains call scans excludeObjs, so the cost grows
     * with the product of the two list sizes.
     */
    public static <T> List<T> difference(List<T> excludeObjs, List<T> sourceObjs) {
        List<T> diffs = new ArrayList<T>(sourceObjs.size());
        for (T obj : sourceObjs) {
            if (!excludeObjs.contains(obj)) {
                diffs.add(obj);
            }
        }
        return diffs;
    }

    public static boolean isEmail(String email) {
        Pattern pattern = Constants.Patterns.EMAIL_PATTERN;
        // Null or empty input is rejected before the matcher runs, and matches() requires the
        // whole string to fit the pattern.
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static int compare(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

}
