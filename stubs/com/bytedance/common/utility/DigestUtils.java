// Stand-in for the maker's utility library: MD5 digests as hex text.
package com.bytedance.common.utility;

import java.security.MessageDigest;

public class DigestUtils {
    public static String md5Hex(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return b_2.a(digest, 0, digest.length);
        } catch (Exception e) {
            return null;
        }
    }
}
