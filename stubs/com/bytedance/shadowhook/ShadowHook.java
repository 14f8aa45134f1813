// Stand-in for the maker's native inline-hook library (no native hooks here): set-up reports success (0).
package com.bytedance.shadowhook;

public class ShadowHook {
    public static int init() { return 0; }
}
