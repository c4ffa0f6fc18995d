/*
 * Appends a suffix to a string only when it is not already there.
 */
package com.bralabex.SignalA;

public class SignalAUtils {

    public static String EnsureEndsWith(String source, String end) {
        if (source.endsWith(end)) {
            return source;
        }
        return source + end;
    }

}
