// Stand-in for the maker's page performance monitor (nothing is measured here).
package com.bytedance.ies.monitor.core;

public class PageMonitor {
    public static void attach(Object config, Object page) {}
}
