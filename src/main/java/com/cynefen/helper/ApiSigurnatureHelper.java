/*
 * Signs API parameters: entries are sorted by key, then value, joined as key followed by value
 * with the secret appended, and the result is passed to Md5Utils.md5. For example {b=2, a=1} with
 * secret s hashes the string a1b2s.
 */
package com.cynefen.helper;

import com.cynefen.utils.Md5Utils;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ApiSigurnatureHelper {
    public static String sign(Map<String, String> params, String secret) {
        Set<Map.Entry<String, String>> sorted = new TreeSet<>(new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                Map.Entry<String, String> entry1 = (Map.Entry<String, String>) lhs;
                Map.Entry<String, String> entry2 = (Map.Entry<String, String>) rhs;
                return compareEntries(entry1, entry2);
            }

            public int compareEntries(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
                // Orders by key, then by value when keys are equal; a TreeSet treats a zero result
                // as a duplicate and keeps only one of the two entries.
                return entry1.getKey().compareTo(entry2.getKey()) == 0 ? entry1.getValue().compareTo(entry2.getValue()) : entry1.getKey().compareTo(entry2.getKey());
            }
        });
        sorted.addAll(params.entrySet());

        StringBuilder builder = new StringBuilder();
        Map.Entry<String, String>[] entries = sorted.toArray(new Map.Entry[0]);
        for (Map.Entry<String, String> entry : entries) {
            builder.append(entry.getKey());
            builder.append(entry.getValue());
        }
        builder.append(secret);

        return Md5Utils.md5(builder.toString());
    }
}
