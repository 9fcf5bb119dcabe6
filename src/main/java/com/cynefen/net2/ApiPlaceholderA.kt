/*
 * Declares an empty public class with no members or behavior.
 */
package com.cynefen.net2

public class ApiPlaceholderA {
}
