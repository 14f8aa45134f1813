package com.bytedance.bytewebview.monitor;

/** Whether the web view's page loads are monitored; on by default. */
public class MonitorConfig {
    public boolean enabled = true;
}
