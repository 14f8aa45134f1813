// Stand-in for the maker's plug-in framework (no plug-ins here): its system hook is not installed.
package com.bytedance.mira.plugin.hook.flipped;

public class FlippedHook {
    public static void install() {}
}
