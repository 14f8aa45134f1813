// Stand-in for the maker's performance monitor (not rebuilt): the config it is started with, made
// by its builder.
package com.bytedance.apm.config;

import com.bytedance.apm.core.b;
import com.bytedance.apm.f.c;
import com.bytedance.memory.MemoryWidget;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class d {
    public final JSONObject headers;
    public final boolean withDebug;
    public final List<String> settingsUrls;
    public final List<String> collectUrls;
    public final boolean withReport;
    public final c messageListener;
    public final MemoryWidget memoryWidget;
    public final b dynamicParams;

    private d(a_2 builder) {
        headers = builder.headers;
        withDebug = builder.withDebug;
        settingsUrls = builder.settingsUrls;
        collectUrls = builder.collectUrls;
        withReport = builder.withReport;
        messageListener = builder.messageListener;
        memoryWidget = builder.memoryWidget;
        dynamicParams = builder.dynamicParams;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private JSONObject headers = new JSONObject();
        private boolean withDebug;
        private List<String> settingsUrls = new ArrayList<>();
        private List<String> collectUrls = new ArrayList<>();
        private boolean withReport;
        private c messageListener;
        private MemoryWidget memoryWidget;
        private b dynamicParams;

        public a_2 a(JSONObject headers) {
            this.headers = headers;
            return this;
        }

        public a_2 a(boolean withDebug) {
            this.withDebug = withDebug;
            return this;
        }

        public a_2 b(List<String> settingsUrls) {
            this.settingsUrls = settingsUrls;
            return this;
        }

        public a_2 a(List<String> collectUrls) {
            this.collectUrls = collectUrls;
            return this;
        }

        public a_2 b(boolean withReport) {
            this.withReport = withReport;
            return this;
        }

        public a_2 a(c messageListener) {
            this.messageListener = messageListener;
            return this;
        }

        public a_2 a(MemoryWidget memoryWidget) {
            this.memoryWidget = memoryWidget;
            return this;
        }

        public a_2 a(b dynamicParams) {
            this.dynamicParams = dynamicParams;
            return this;
        }

        public d a() {
            return new d(this);
        }
    }
}
