// Stand-in for the maker's page performance monitor (nothing is measured here): surface events.
package com.bytedance.ies.monitor.core.surface;

public class SurfaceMonitor {
    public static void onSurfaceCreated() {}

    public static void onSurfaceDestroyed() {}
}
