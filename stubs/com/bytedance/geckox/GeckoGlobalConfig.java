// Stand-in for the maker's resource updater: its global set-up (network, host, app and device, environment, monitor).
package com.bytedance.geckox;

import android.content.Context;

import com.bytedance.geckox.h.c;
import com.bytedance.geckox.statistic.IStatisticMonitor;

import java.util.Map;

public class GeckoGlobalConfig {
    public enum ENVType { PROD, DEV, BOE }

    public interface IMonitorConfig {
        Map<String, String> getCommonParams();

        String getChannel();

        String getMonitorHost();

        String getPackageId();

        String getUpdateVersionCode();

        boolean isOversea();
    }

    final Context context;
    c netStack;
    IStatisticMonitor statisticMonitor;
    String host;
    String appVersion;
    long appId;
    String region;
    String deviceId;
    ENVType env = ENVType.PROD;
    IMonitorConfig monitorConfig;

    GeckoGlobalConfig(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final GeckoGlobalConfig config;

        public Builder(Context context) { config = new GeckoGlobalConfig(context); }

        public Builder netStack(c value) { config.netStack = value; return this; }

        public Builder statisticMonitor(IStatisticMonitor value) { config.statisticMonitor = value; return this; }

        public Builder host(String value) { config.host = value; return this; }

        public Builder appVersion(String value) { config.appVersion = value; return this; }

        public Builder appId(long value) { config.appId = value; return this; }

        public Builder region(String value) { config.region = value; return this; }

        public Builder deviceId(String value) { config.deviceId = value; return this; }

        public Builder env(ENVType value) { config.env = value; return this; }

        public Builder monitorConfig(IMonitorConfig value) { config.monitorConfig = value; return this; }

        public GeckoGlobalConfig build() { return config; }
    }
}
