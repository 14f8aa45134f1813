// Stand-in for the maker's image monitor (nothing is reported here): its set-up.
package com.monitor.image;

import android.content.Context;

public class ImageMonitor {
    private static volatile Object reporter;
    private static volatile Object settings;
    private static volatile Context context;
    private static volatile boolean monitorEnabled;
    private static volatile boolean reportEnabled;

    public static void setReporter(Object value) { reporter = value; }

    public static void setSettingsProvider(Object value) { settings = value; }

    public static void setContext(Context value) { context = value; }

    public static void setMonitorEnabled(boolean value) { monitorEnabled = value; }

    public static void setReportEnabled(boolean value) { reportEnabled = value; }
}
