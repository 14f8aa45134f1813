// Stand-in for the maker's utility library: string checks.
package com.bytedance.common.utility;

public class StringChecks {
    public static boolean isEmpty(CharSequence text) { return StringUtils.isEmpty(text); }
}
