package com.bytedance.bytewebview.monitor;

/** Reports each load of a monitored web view, while its config leaves monitoring on. */
public class WebViewMonitor {
    private MonitorConfig config;

    public void setConfig(MonitorConfig config) {
        this.config = config;
    }

    public void onLoadUrl(String url) {
        if (config != null && config.enabled) {
            EventReporter.report("bw_webview_load", 0, null, null);
        }
    }
}
