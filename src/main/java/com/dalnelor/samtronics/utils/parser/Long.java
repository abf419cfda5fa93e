/*
 * Parses a decimal string to long, returning 0 for an empty string and deferring all other input
 * to java.lang.Long.parseLong.
 */
package com.dalnelor.samtronics.utils.parser;

public class Long {

    public static long parseLong(String s) {
        if (s.isEmpty())
            return 0;
        else
            return java.lang.Long.parseLong(s);

    }
}
