// Stand-in for the maker's native PLT-hook library (no native hooks here): set-up reports success (0).
package com.bytedance.android.bytehook;

public class ByteHook {
    public static int init() { return 0; }
}
