package com.bytedance.bytewebview.monitor;

/** What the stat manager knows of a web view: whether it was the first made, and its last load. */
public class WebStatInfo {
    private boolean firstInstance;
    private String lastUrl;
    private long lastLoadTime;

    public void setFirstInstance(boolean firstInstance) {
        this.firstInstance = firstInstance;
    }

    public boolean isFirstInstance() {
        return firstInstance;
    }

    public void onLoadUrl(String url, long time) {
        lastUrl = url;
        lastLoadTime = time;
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }
}
