// Stand-in for the maker's hybrid (web) page monitor (nothing is measured or sent here): its on/off switch.
package com.bytedance.android.monitor.settings;

public class MonitorSwitch {
    private static volatile boolean enabled;

    public static void setEnabled(boolean value) { enabled = value; }

    public static boolean isEnabled() { return enabled; }
}
