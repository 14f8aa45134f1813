// Stand-in for the maker's utility library: string checks.
package com.bytedance.common.utility;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) { return text == null || text.length() == 0; }

    public static boolean equal(String a, String b) { return a == null ? b == null : a.equals(b); }
}
