// Stand-in for the maker's web offline library: its set-up (access key, URL patterns to serve offline, folders of the kept channels).
package com.bytedance.falconx;

import android.content.Context;
import android.net.Uri;

import com.bytedance.falconx.statistic.StatisticMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WebOfflineConfig {
    String accessKey;
    String region;
    String deviceId;
    String host;
    boolean debug;
    List<Pattern> patterns = new ArrayList<>();
    List<Uri> cacheDirs = new ArrayList<>();
    StatisticMonitor monitor;

    public static class Builder {
        private final WebOfflineConfig config = new WebOfflineConfig();

        public Builder(Context context) {}

        public Builder accessKey(String value) { config.accessKey = value; return this; }

        public Builder region(String value) { config.region = value; return this; }

        public Builder interceptPatterns(List<Pattern> value) { config.patterns = new ArrayList<>(value); return this; }

        public Builder cacheDirs(List<Uri> value) { config.cacheDirs = new ArrayList<>(value); return this; }

        public Builder deviceId(String value) { config.deviceId = value; return this; }

        public Builder host(String value) { config.host = value; return this; }

        public Builder debug(boolean value) { config.debug = value; return this; }

        public Builder statisticMonitor(StatisticMonitor value) { config.monitor = value; return this; }

        public WebOfflineConfig build() { return config; }
    }
}
