// Stand-in for the maker's utility library: a stable hash (MD5 hex) of a text, e.g. for file names.
package com.bytedance.common.utility;

public class HashUtils {
    public static String hash(String text) { return DigestUtils.md5Hex(text); }
}
