/*
 * Holds settings for a pool of WebView instances, built through a fluent Builder whose capacity,
 * config and enabled values the private constructor copies. The pages list keeps each WebView
 * behind a SoftReference, so the garbage collector may clear entries when memory runs low.
 */
package com.bytedance.webx.cache;

import android.webkit.WebView;

import com.bytedance.webx.precreate.config.PrecreateConfig;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class WebViewPool {

    public static class Builder {
        public PrecreateConfig config;
        public int capacity;
        public boolean enabled;

        public Builder setCapacity(int capacity) {
            this.capacity = capacity;
            return this;
        }

        public Builder setConfig(PrecreateConfig config) {
            this.config = config;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public WebViewPool build() {
            return new WebViewPool(this);
        }
    }

    public String url;
    public int capacity;
    public PrecreateConfig config;
    public boolean enabled;
    /**
     * A reference whose WebView was collected returns null from get, so readers must check each
     * entry.
     */
    public final List<SoftReference<WebView>> pages = new ArrayList<>();

    private WebViewPool(Builder builder) {
        config = builder.config;
        capacity = builder.capacity;
        enabled = builder.enabled;
    }
}
