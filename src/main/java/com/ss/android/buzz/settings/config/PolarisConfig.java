/*
 * Two Gson-mapped switches that both start true, so each stays enabled unless the JSON explicitly
 * gives false; the getters return the fields unchanged.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class PolarisConfig {

    @SerializedName("enable_polaris_sdk")
    public boolean enablePolarisSdk = true;

    @SerializedName("enable_polaris_red_packet")
    public boolean enablePolarisRedPacket = true;

    public final boolean getEnablePolarisSdk() {
        return this.enablePolarisSdk;
    }

    public final boolean getEnablePolarisRedPacket() {
        return this.enablePolarisRedPacket;
    }
}
