// Stand-in for the maker's utility library: string checks and a reversible text encoding (minified name).
package com.bytedance.common.utility;

import android.util.Base64;

public class k {
    public static boolean a(String text) { return StringUtils.isEmpty(text); }

    /** Encodes text for storing outside the app (Base64 of its UTF-8 bytes). */
    public static String b(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Decodes what b made; failed[0] is set when the text was not such an encoding. */
    public static String a(String encoded, Boolean[] failed) {
        try {
            String text = new String(Base64.decode(encoded, Base64.NO_WRAP), java.nio.charset.StandardCharsets.UTF_8);
            if (failed.length > 0) failed[0] = false;
            return text;
        } catch (Exception e) {
            if (failed.length > 0) failed[0] = true;
            return "";
        }
    }
}
