/*
 * Shared constants: small boxed numbers, a disabled flag, and precompiled regexes that validate
 * usernames and email addresses.
 */
package com.cynefen.common;

import java.util.regex.Pattern;

public interface Constants {

    interface Values {
        Integer TWO = 2;
        Integer ONE = 1;
        Boolean DISABLED_FLAG = false;
    }

    interface Patterns {
        Pattern USERNAME_PATTERN = Pattern.compile("^[-a-zA-Z0-9_.]+$");
        Pattern EMAIL_PATTERN = Pattern.compile("^[^@\\s]+@(?:[-a-zA-Z0-9]+\\.)+[a-zA-Z]{2,}$");
    }
}
