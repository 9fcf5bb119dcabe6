/*
 * Keeps a fixed set of integer codes, built once in the static initializer, exposes them joined by
 * commas and offers a membership check; isNoticeCode and isRetryCode test their own hard-coded
 * values rather than the set.
 */
package com.cynefen.codes;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class MessageCodes {

    private static Set<Integer> codeSet = new HashSet<>();
    private static String codeText;

    static {
        codeSet.add(202);
        codeSet.add(125);
        codeSet.add(112);
        codeSet.add(130);
        codeSet.add(132);
        codeSet.add(134);
        codeSet.add(133);
        // The join follows HashSet iteration order, not the order of the add calls above.
        codeText = TextUtils.join(",", codeSet);
    }

    public static String getCodeText() {
        return codeText;
    }

    public static boolean containsCode(int code) {
        for (Integer i : codeSet) {
            if (code == i) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNoticeCode(int code) {
        if (code == 110 || code == 120 || code == 121) {
            return true;
        }
        return false;
    }

    public static boolean isRetryCode(int code) {
        if (code == 112 || code == 125) {
            return true;
        }
        return false;
    }

}
