/*
 * Produces an MD5 request signature from parameters and a secret, passing Md5Utils a string built
 * in sorted order so the result does not depend on map iteration order.
 */
package com.cynefen.image;

import com.cynefen.utils.Md5Utils;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class RequestSigner {

    // MD5 of all key/value pairs sorted by key, then value, followed by the secret
    public static String sign(Map<String, String> params, String secret) {

        // The raw Comparator delegates to compareEntries; because keys in one map are unique, the
        // value comparison never decides the order.
        Set<Map.Entry<String, String>> sortedEntries = new TreeSet<>(new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareEntries((Map.Entry) lhs, (Map.Entry) rhs);
            }

            public int compareEntries(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                return lhs.getKey().compareTo(rhs.getKey()) == 0 ? lhs.getValue().compareTo(rhs.getValue()) : lhs.getKey().compareTo(rhs.getKey());
            }
        });

        sortedEntries.addAll(params.entrySet());

        // Pairs are joined with no separators, e.g. {b=2, a=1} with secret s gives "a1b2s".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedEntries) {
            sb.append(entry.getKey())
                    .append(entry.getValue());
        }
        sb.append(secret);
        String signedString = sb.toString();
        String md5 = Md5Utils.md5(signedString);
        return md5;
    }

}
