// Stand-in for the maker's push SDK: which phone maker's system this is.
package com.bytedance.push.rom;

import android.os.Build;

public class RomUtils {
    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }
}
