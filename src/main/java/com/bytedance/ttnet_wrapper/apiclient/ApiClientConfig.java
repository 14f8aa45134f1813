/*
 * Declares the settings a network client reads from its host: app name, device id, debug flag,
 * timeouts, retry limits, cache, polling, batching, queue and thread-pool sizes, sample rate,
 * HTTPS and compression switches, host name, proxy port, extra JSON parameters and a
 * connection-info object. Implementations supply every value; nothing here checks ranges, and the
 * long getters state no unit.
 */
package com.bytedance.ttnet_wrapper.apiclient;

import org.json.JSONObject;

/**
 * TTNetWrapper 的配置
 */
public interface ApiClientConfig {
    /**
     * 获取app name
     */
    String getAppName();


    /**
     * 获取设备id
     */
    String getDeviceId();

    /**
     * 是否是debug配置
     */
    boolean isDebug();


    long getConnectTimeout();

    long getReadTimeout();

    long getWriteTimeout();

    long getMaxRetryInterval();

    int getMaxRetryCount();

    long getCacheSize();

    long getCacheTtl();

    long getPollInterval();

    long getBatchSize();

    long getQueueLimit();

    long getThreadPoolSize();

    long getSampleRate();

    boolean isHttpsEnabled();

    long getKeepAliveTime();

    long getIdleTimeout();

    long getRetryDelay();

    String getHostName();

    JSONObject getExtraParams();

    boolean isCompressionEnabled();

    int getProxyPort();

    com.bytedance.ttnet.d.d getConnectionInfo();

}
